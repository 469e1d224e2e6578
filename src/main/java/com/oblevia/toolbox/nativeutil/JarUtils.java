/*
 * Copies a class's bundled native libraries from the classpath into a cache folder under the
 * system temporary directory and returns that folder's path. findAllResources finds the folder for
 * the current OS and architecture, which must exist, plus an optional noarch folder. listFiles
 * then lists their direct entries, whether they sit in a jar or on disk. The cache folder is named
 * after an MD5 of all library bytes, so an existing folder is reused without copying, and changed
 * libraries land in a new one.
 */
package com.oblevia.toolbox.nativeutil;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Throwables;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.hash.HashCode;
import com.google.common.hash.Hashing;
import com.google.common.io.ByteStreams;
import com.google.common.io.InputSupplier;
import com.google.common.io.Resources;
import com.oblevia.toolbox.io.ByteStreamUtils;
import com.oblevia.toolbox.io.FileSystemUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public final class JarUtils {

	private final static Logger LOGGER = Logger.getLogger(JarUtils.class);

	private JarUtils() {
	}

	public static String extractLibraries(final Class<?> owner, String libraryDir) {
		// Gives one parent per platform, such as <tmp>/native/linux-x86-64.
		File parentDirectory =
				FileSystemUtils.createFileReference(FileSystemUtils.getSystemTemporaryDirectory(), "native",
						OperatingSystemUtils.getOsAndArchitectureInformation());

		final Iterable<URL> resources = findAllResources(owner, libraryDir);
		// Reads every library once to hash it before anything is copied.
		final File destination = FileSystemUtils.createFileReference(parentDirectory, hashResources(resources).toString());
		LOGGER.info("##destination= " + destination.getAbsolutePath());
		if (!destination.exists()) {
			LOGGER.info("##destination does not exist");
			try {
				for (final URL library : resources) {
					LOGGER.info("##copy URL " + library.getPath());
					final File fileReference = FileSystemUtils.createFileReference(destination, getFileName(library));
					LOGGER.info("##to file " + fileReference.getAbsolutePath());
					// Names come from the last path element. A noarch file with the same name as
					// an arch file is copied later and replaces it.
					FileUtils.copyURLToFile(library, fileReference);
				}
				LOGGER.warn("Target folder size: " + FileUtils.sizeOfDirectory(destination));
			} catch (IOException e) {
				// A partial extraction is removed. The exception is swallowed only when the
				// destination cannot be removed, and its path is still returned.
				FileUtils.deleteQuietly(destination);
				if (!destination.exists()) {
					throw Throwables.propagate(e);
				}
			}
		}

		return destination.getAbsolutePath();

	}

	private static String getFileName(final URL url) {
		// For jar:file:/a.jar!/lib/x.so, getFile is file:/a.jar!/lib/x.so and the name is x.so.
		return new File(url.getFile()).getName();
	}

	public static InputStream loadResource(final Class<?> klass, final String name)
			throws FileNotFoundException {
		// A name without a leading '/' is resolved against klass's package. The caller must close
		// the returned stream.
		final InputStream resource = klass.getResourceAsStream(name);
		if (resource == null) {
			throw new FileNotFoundException(name);
		} else {
			return resource;
		}
	}

	static List<URL> findAllResources(final Class<?> owner, final String libraryDir) {
		// For libraryDir "/native" on 64-bit x86 Linux this is "/native/linux-x86-64".
		final String resourceName = libraryDir + '/' + OperatingSystemUtils.getOsAndArchitectureInformation();
		try {
			final Optional<URL> resource = findResource(owner, resourceName);
			if (!resource.isPresent()) {
				throw new IllegalArgumentException("cannot find natives libraries: " + resourceName);
			}
			// Arch files come before noarch files. This order fixes both the hash input and which
			// duplicate is copied last.
			return Lists.newArrayList(Iterables.concat(
					listFiles(resource),
					listFiles(findResource(owner, libraryDir + "/noarch"))));
		} catch (IOException e) {
			throw Throwables.propagate(e);
		}
	}

	static Iterable<URL> listFiles(final Optional<URL> url) throws IOException {
		if (!url.isPresent()) {
			return Collections.emptyList();
		} else {
			Collection<URL> result = Lists.newArrayList();

			final URL directory = url.get();
			final String directoryText = directory.toString();
			if ("jar".equals(directory.getProtocol())) {
				// e.g. jar:file:/path/to/app.jar!/dir : the jar URL is the part
				// before '!' and the directory path inside the jar the part after it
				final String[] parts = directoryText.substring("jar:".length()).split("!");
				// For jar:file:/app.jar!/native/linux-x86-64, path is "/native/linux-x86-64" and
				// target is file:/app.jar.
				final String path = parts[1];
				final URL target = new URL(parts[0]);
				InputStream targetIn = target.openStream();
				try {
					JarInputStream jarIn = new JarInputStream(targetIn);
					try {
						ZipEntry entry;
						while ((entry = jarIn.getNextJarEntry()) != null) {
							final String entryPath = '/' + entry.getName();
							// Keeps only file entries whose path has no '/' after the directory's
							// own path plus one character. Folder entries and entries in deeper
							// subdirectories are skipped.
							if (!entry.isDirectory() && entryPath.startsWith(path) && entryPath.indexOf('/', path.length() + 1) < 0) {
								// Entries are returned in the jar's own entry order.
								result.add(new URL("jar:" + target + '!' + entryPath));
							}
						}
					} finally {
						jarIn.close();
					}
				} finally {
					targetIn.close();
				}
			} else if ("file".equals(directory.getProtocol())) {
				// Adds every direct child, including any subdirectory. listFiles returns null when
				// the URL is not a readable directory.
				final File[] files = FileUtils.toFile(directory).listFiles();
				if (files == null) {
					throw new IOException("Cannot list contents of " + directory);
				}
				for (final File file : files) {
					result.add(file.toURI().toURL());
				}
			} else {
				throw new IOException("Cannot list contents of " + directory);
			}

			return result;
		}
	}

	private static Optional<URL> findResource(final Class<?> owner, final String resourceName)
			throws MalformedURLException {
		final URL resource = owner.getResource(resourceName);
		if (resource == null) {
			return Optional.absent();
		} else if (Arrays.asList("file", "jar").contains(resource.getProtocol())) {
			return Optional.of(resource);
		} else if ("bundleresource".equals(resource.getProtocol())) {
			// A bundleresource URL cannot be listed, so a jar URL is built from the owner's code
			// source instead. For example, /bundles/b.jar gives
			// jar:file:/bundles/b.jar!/native/linux-x86-64, which is why resourceName needs a
			// leading '/'.
			final URL location = owner.getProtectionDomain().getCodeSource().getLocation();
			if (FileSystemUtils.createFileReference(location.getPath()).exists()) {
				return Optional.of(new URL("jar:file:" + location.getPath() + '!' + resourceName));
			} else {
				return Optional.absent();
			}
		} else {
			return Optional.absent();
		}
	}

	private static HashCode hashResources(final Iterable<URL> resources) {
		try {
			// Hashes the bytes of all resources concatenated in iteration order. File names and
			// boundaries do not enter the hash, and any read failure becomes an unchecked
			// exception.
			return ByteStreamUtils.hash(
					ByteStreams.join(
							Iterables.transform(
									resources, new Function<URL, InputSupplier<? extends InputStream>>() {

										@Override
										public InputSupplier<? extends InputStream> apply(final URL input) {
											return Resources.newInputStreamSupplier(input);
										}
									})),
					Hashing.md5());
		} catch (IOException e) {
			throw Throwables.propagate(e);
		}
	}

}
