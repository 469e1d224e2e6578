/*
 * Writes and extracts zip archives with the java.util.zip classes. zipFiles recurses into each
 * given directory so entries keep paths that start with that directory's name, while plain files
 * go to the archive root. unzipFiles recreates each entry under a target directory and rejects any
 * entry whose canonical path falls outside it. Checked errors are rethrown unchecked through
 * Throwables.propagate.
 */
package com.oblevia.toolbox.io;

import com.google.common.base.Throwables;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * Creates a zip file using {@code files} as the source for ZIP file's entries.
     *
     * @param archive the file to write
     * @param files   files or directories to add to the zip archive
     */
    public static void zipFiles(File archive, Iterable<File> files) {
        try {
            // One output stream serves all entries; the finally block closes it even when adding a
            // file fails, and closing finishes the archive.
            ZipOutputStream outputStream = new ZipOutputStream(new FileOutputStream(archive));
            try {
                for (File file : files) {
                    if (file.isDirectory()) {
                        // The directory's own name becomes the entry prefix, so a folder docs
                        // holding a.txt gives the entry "docs/a.txt".
                        zipDirectory(file, file.getName(), outputStream);
                    } else {
                        // Plain files get an empty prefix and land at the archive root; two inputs
                        // with the same bare name give a duplicate entry, which ZipOutputStream
                        // rejects.
                        zipFile(file, "", outputStream);
                    }
                }
            } finally {
                outputStream.close();
            }
        } catch (Exception e) {
            // Checked exceptions are wrapped in RuntimeException; runtime exceptions and errors
            // pass through unchanged.
            throw Throwables.propagate(e);
        }
    }

    /**
     * Unzip a file into target directory.
     *
     * @param archive     archive to process
     * @param toDirectory target directory to use
     */
    public static void unzipFiles(File archive, File toDirectory) {
        try {

            // The target is created first so its canonical path can be resolved; forceMkdir fails
            // if a plain file already has that name.
            org.apache.commons.io.FileUtils.forceMkdir(toDirectory);

            ZipFile zipfile = new ZipFile(archive);
            try {
                // The trailing separator makes the prefix test match whole path components, so a
                // sibling such as "out2" does not pass as being inside "out".
                String targetRoot = toDirectory.getCanonicalPath() + File.separator;

                @SuppressWarnings("unchecked")
                Enumeration<? extends ZipEntry> entries = zipfile.entries();
                int bufferSize = 2048;
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    // The entry name is joined under the target and normalized, so a name such as
                    // "../x" resolves to a path above the target.
                    File target = FileSystemUtils.createFileReference(toDirectory, entry.getName());
                    // refuse entries that would be written outside the target directory
                    if (!target.getCanonicalPath().startsWith(targetRoot)) {
                        throw new IOException("zip entry outside target directory: " + entry.getName());
                    }
                    // A directory entry only creates the folder; no data is copied for it.
                    if (entry.isDirectory()) {
                        org.apache.commons.io.FileUtils.forceMkdir(target);
                        continue;
                    }
                    // Parents are created for file entries because an archive need not list
                    // directory entries before the files inside them.
                    org.apache.commons.io.FileUtils.forceMkdir(target.getParentFile());
                    BufferedInputStream is = new BufferedInputStream(zipfile.getInputStream(entry));
                    try {
                        // A file already at the target path is overwritten.
                        BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(target), bufferSize);
                        try {
                            byte[] data = new byte[bufferSize];
                            int count;
                            // Copies in chunks of up to 2048 bytes until read returns -1 at the
                            // end of the entry.
                            while ((count = is.read(data, 0, bufferSize)) != -1) {
                                os.write(data, 0, count);
                            }
                        } finally {
                            os.flush();
                            os.close();
                        }
                    } finally {
                        is.close();
                    }
                }
            } finally {
                // The ZipFile is released even when an entry is rejected midway, but files already
                // extracted stay on disk.
                zipfile.close();
            }

        } catch (Exception e) {
            throw Throwables.propagate(e);
        }
    }

    private static void zipDirectory(File directory, String entryPath, ZipOutputStream outputStream) {
        // Subdirectories extend the entry path with their name and files are added under the
        // current path, so an empty directory produces no entry at all.
        for (File file : directory.listFiles()) {
            if (file.isDirectory()) {
                zipDirectory(file, getEntryPath(entryPath, file.getName()), outputStream);
            } else {
                zipFile(file, entryPath, outputStream);
            }
        }
    }

    private static void zipFile(File file, String entryPath, ZipOutputStream outputStream) {
        try {
            FileInputStream inputStream = new FileInputStream(file);
            try {
                // The entry name is the prefix plus the file's name, joined with '/' as the zip
                // format expects.
                ZipEntry entry = new ZipEntry(getEntryPath(entryPath, file.getName()));
                outputStream.putNextEntry(entry);
                byte[] readBuffer = new byte[2156];
                // Only the count returned by each read is written, so a short final read adds no
                // padding.
                for (int bytesIn = inputStream.read(readBuffer); bytesIn != -1; bytesIn = inputStream.read(readBuffer)) {
                    outputStream.write(readBuffer, 0, bytesIn);
                }
            } finally {
                // Only the input is closed here; the current entry is closed by the next
                // putNextEntry or by closing the output stream.
                inputStream.close();
            }
        } catch (Exception e) {
            throw Throwables.propagate(e);
        }
    }

    /**
     * An empty previous path means the archive root. Otherwise parts are joined with '/', the zip
     * separator, for example "docs" and "a.txt" give "docs/a.txt".
     */
    private static String getEntryPath(String previousPath, String filename) {
        if (previousPath.isEmpty()) {
            return filename;
        } else {
            return previousPath + '/' + filename;
        }
    }

}
