/*
 * Builds and runs external processes. Argument text first has '#'-delimited placeholders replaced
 * from the symbols map, then doubled double quotes collapsed, then is split by CommandlineParser,
 * and the process runs in the executable's folder; a .jar is launched through a java executable
 * instead. Running starts the process, drains stderr on a separate thread into the error handler,
 * closes stdin, reads stdout on the calling thread into the output handler and finally waits for
 * the exit code.
 */
package com.oblevia.toolbox.executable;

import com.google.common.collect.Lists;
import com.oblevia.toolbox.concurrent.Threads;
import com.oblevia.toolbox.io.FileSystemUtils;
import com.oblevia.toolbox.io.FileUtils;
import com.oblevia.toolbox.option.Option;
import com.oblevia.toolbox.text.MapNameResolver;
import com.oblevia.toolbox.text.StringInterpolation;
import com.oblevia.toolbox.text.SymetricBaliseParser;
import com.oblevia.toolbox.util.ExceptionUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;

public final class ProcessUtils {

	private ProcessUtils() {
	}

	public static ProcessBuilder createPublisherProcessBuilder(File executable, String arguments,
			Map<String, String> symbols) {
		// A .jar runs under the java of publisherJavaHome (default: this JVM's java.home) with
		// publisherJvmOptions (default -Xmx500m) and a library path extended by the jar's sibling
		// folder named after its base name plus libs, so /opt/p/tool.jar adds /opt/p/tool/libs.
		if (StringUtils.equals(FileUtils.getExtension(executable), "jar")) {
			String javaHome = Option.getOption("publisherJavaHome", System.getProperty("java.home"));
			return createProcessBuilder(
					FileSystemUtils.createFileReference(javaHome, "bin", "java"),
					Option.getOption("publisherJvmOptions", "-Xmx500m") + " -Djava.library.path=\""
							+ appendToJavaLibraryPath(FileSystemUtils.createFileReference(executable.getParentFile(),
									FilenameUtils.getBaseName(executable.getName()), "libs"))
							+ "\" -jar " + '"' + executable.getAbsolutePath() + "\" " + arguments, symbols);
		}

		return createProcessBuilder(executable, arguments, symbols);
	}

	private static String appendToJavaLibraryPath(File path) {
		// The current java.library.path, as returned by FileUtils.fixPath with a directory check,
		// is followed by the platform path separator and the given folder.
		return FileUtils.fixPath(System.getProperty("java.library.path"), File.pathSeparator,
				FileUtils.isDirectory())
				+ File.pathSeparator + path.getAbsolutePath();
	}

	static ProcessBuilder createProcessBuilder(File executable, String arguments, Map<String, String> symbols) {
		List<String> command = Lists.newArrayList();
		command.add(executable.getAbsolutePath());
		// Interpolation happens before quote handling, so a substituted value containing spaces or
		// quotes is split and unquoted just like literal text.
		command.addAll(CommandlineParser.parseCommandLine(
				removeDuplicateQuotes(
						new StringInterpolation(new SymetricBaliseParser('#')).interpolate(arguments,
								new MapNameResolver(symbols)))));
		ProcessBuilder builder = new ProcessBuilder(command);
		// Setting the working directory to the executable's folder makes relative paths in the
		// arguments resolve from there.
		builder.directory(executable.getParentFile());
		return builder;
	}

	private static String removeDuplicateQuotes(String commandline) {
		return StringUtils.replace(commandline, "\"\"", "\"");
	}

	private static void handleStream(InputStream inputStream, MessageHandler handler) {
		Threads.startThread(ProcessUtils.class.getSimpleName() + "::handleStream",
				handleStreamRunnable(inputStream, handler));
	}

	/**
	 * Reads lines in the platform default charset until end of stream, passing each to the
	 * handler; an IOException becomes ExecutableException on the running thread, and closing the
	 * reader, which also closes the stream, happens either way.
	 */
	static Runnable handleStreamRunnable(final InputStream stream, final MessageHandler handler) {
		return new Runnable() {

			@Override
			public void run() {
				BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
				try {
					String line = reader.readLine();
					while (line != null) {
						handler.handle(line);
						line = reader.readLine();
					}
				} catch (IOException e) {
					throw new ExecutableException(e);
				} finally {
					try {
						reader.close();
					} catch (IOException e) {
						ExceptionUtils.ignoreButTrace(e);
					}
				}
			}
		};
	}

	/**
	 * Blocks until exit. The process is destroyed if the wait is interrupted. The output is read on
	 * the calling thread to its end, so every output line is handled before this returns; the
	 * error reader thread is not joined, so the error handler may still run after this returns.
	 */
	public static int run(ProcessBuilder builder, MessageHandler outputHandler, MessageHandler errorHandler) {
		Process process = startInputless(builder, errorHandler);
		try {
			// Draining stdout before waitFor keeps the child from blocking on a full output pipe.
			handleStreamRunnable(process.getInputStream(), outputHandler).run();
			return process.waitFor();
		} catch (InterruptedException e) {
			process.destroy();
			throw new ExecutableException(e);
		}
	}

	private static Process startInputless(ProcessBuilder builder, MessageHandler errorHandler) {
		Process process = start(builder, errorHandler);
		try {
			// Closing stdin at once makes a child that reads input see end of input instead of
			// waiting forever.
			process.getOutputStream().close();
		} catch (IOException e) {
			throw new ExecutableException(e);
		}
		return process;
	}

	public static Process start(ProcessBuilder builder, MessageHandler errorHandler) {
		Process process;
		try {
			process = builder.start();
		} catch (IOException e) {
			throw new ExecutableException(e);
		}
		// stderr is drained on its own thread so heavy error output cannot stall the child while
		// the caller reads stdout.
		handleStream(process.getErrorStream(), errorHandler);
		return process;
	}
}
