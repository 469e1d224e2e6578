/*
 * Tests command-line splitting, building a process from a template with symbols, and running a
 * process with a line handler per stream; the run tests need sh and echo on the path.
 */
package com.oblevia.toolbox.executable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.collect.ImmutableMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ProcessUtilsTest {

  @Test
  public void splitsCommandLinesOnWhitespaceOutsideQuotes() {
    // Tabs split like spaces, quotes group words, a'b c'd joins into the single argument ab cd,
    // and '' gives an empty argument; outer spaces vanish.
    assertEquals(Arrays.asList("cp", "a b", "ab cd", "", "x"), CommandlineParser.parseCommandLine(" cp \"a b\"\ta'b c'd '' x "));
    // A blank line gives no arguments at all.
    assertEquals(Collections.emptyList(), CommandlineParser.parseCommandLine("  "));
    try {
      // An unclosed quote is an error, not an argument running to the end of the line.
      CommandlineParser.parseCommandLine("echo \"open");
      fail();
    } catch (CommandlineParser.ParseException expected) {
    }
  }

  @Test
  public void buildsProcessesWithSymbolsAndRunsJarsUnderJava() {
    File tool = new File("/opt/p/tool");
    // #file# is replaced by the symbol's value before splitting, so the value's quotes keep my
    // file together as one argument.
    ProcessBuilder builder = ProcessUtils.createPublisherProcessBuilder(tool, "-in #file# -v", ImmutableMap.of("file", "\"my file\""));
    assertEquals(Arrays.asList(tool.getAbsolutePath(), "-in", "my file", "-v"), builder.command());
    // The process runs in the tool's own directory.
    assertEquals(new File("/opt/p"), builder.directory());

    List<String> jar = ProcessUtils.createPublisherProcessBuilder(new File("/opt/p/tool.jar"), "#a#", ImmutableMap.of("a", "x")).command();
    // A .jar target is launched with the java binary of the running JVM.
    assertEquals(new File(System.getProperty("java.home"), "bin/java").getAbsolutePath(), jar.get(0));
    // Four places from the end sits an entry ending with the path separator and a libs directory
    // under the jar's path without its extension.
    assertTrue(jar.get(jar.size() - 4).endsWith(File.pathSeparator + new File("/opt/p/tool/libs").getAbsolutePath()));
    // The command ends with -jar, the jar's absolute path and the substituted arguments.
    assertEquals(Arrays.asList("-jar", new File("/opt/p/tool.jar").getAbsolutePath(), "x"), jar.subList(jar.size() - 3, jar.size()));
  }

  @Test
  public void runHandsEachOutputAndErrorLineToItsHandler() throws Exception {
    final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
    MessageHandler handler = new MessageHandler() {
      @Override public void handle(String message) {
        lines.add(message);
      }
    };
    ProcessBuilder builder = new ProcessBuilder("sh", "-c", "echo out; echo err >&2; exit 3");
    // run returns the process's exit code, 3 here.
    assertEquals(3, ProcessUtils.run(builder, handler, handler));
    List<String> received = Arrays.asList(lines.poll(10, TimeUnit.SECONDS), lines.poll(10, TimeUnit.SECONDS));
    // Output and error are read separately, so their order is not fixed and the lines are sorted
    // before comparing.
    Collections.sort(received);
    assertEquals(Arrays.asList("err", "out"), received);

    // Every output line has been handled once run returns, however slow the handler.
    final List<String> output = Collections.synchronizedList(new ArrayList<String>());
    ProcessUtils.run(new ProcessBuilder("echo", "done"), new MessageHandler() {
      @Override public void handle(String message) {
        try {
          Thread.sleep(200);
        } catch (InterruptedException e) {
          throw new IllegalStateException(e);
        }
        output.add(message);
      }
    }, handler);
    assertEquals(Arrays.asList("done"), output);
  }

  @Test
  public void startFailsOnAMissingExecutable() {
    try {
      // start reports a program that cannot be launched as ExecutableException.
      ProcessUtils.start(new ProcessBuilder("/no/such/program"), null);
      fail();
    } catch (ExecutableException expected) {
    }
  }
}
