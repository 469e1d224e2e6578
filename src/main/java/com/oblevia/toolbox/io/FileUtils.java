package com.oblevia.toolbox.io;

import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.base.Throwables;
import com.google.common.collect.Iterables;
import com.oblevia.toolbox.collection.StringFunctions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Scanner;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Lines are compared without their terminators, so "\r\n" and "\n" endings compare equal. Both
     * streams are closed through their scanners.
     */
    public static boolean compareFileLineByLine(InputStream expectedStream, InputStream actualStream) {

        Scanner expectedScanner = new Scanner(expectedStream);
        Scanner actualScanner = new Scanner(actualStream);

        try {
            while (expectedScanner.hasNextLine() && actualScanner.hasNextLine()) {
                String expectedLine = expectedScanner.nextLine();
                String actualLine = actualScanner.nextLine();
                if (!expectedLine.equals(actualLine)) {
                    return false;
                }
            }

            // Equal only when both inputs run out together, so an extra line on either side makes
            // them differ.
            return !expectedScanner.hasNextLine() && !actualScanner.hasNextLine();
        } finally {
            expectedScanner.close();
            actualScanner.close();
        }
    }

    /**
     * Creates missing parents too. An IOException, such as a plain file in the way, is rethrown
     * unchecked.
     */
    public static void ensureDirectory(File directory) {
        try {
            org.apache.commons.io.FileUtils.forceMkdir(directory);
        } catch (IOException e) {
            throw Throwables.propagate(e);
        }
    }

    /**
     * extension is given without a dot. ("report", "txt") gives "report.txt", while "report.txt"
     * is returned unchanged. The match is case-sensitive.
     */
    public static String ensureExtension(String filename, String extension) {
        if (filename == null) {
            return null;
        } else if (FilenameUtils.isExtension(filename, extension)) {
            return filename;
        } else {
            return filename + '.' + extension;
        }
    }

    public static String getBaseName(File f) {
        return f == null ? null : FilenameUtils.getBaseName(f.getName());
    }

    public static String getExtension(File f) {
        return f == null ? null : FilenameUtils.getExtension(f.getName());
    }

    /**
     * Try to find a relative path from {@code base} to {@code file}. This methods returns {@code file} if no relative
     * path can be found.
     *
     * @param base base file
     * @param file file to create a relative path to {@code base}
     * @return a relative path from {@code base}, or {@code file} if no relative path can be found.
     */
    public static String getRelativeFileIfPossible(File base, File file) {

        // base is treated as a directory. Both absolute paths are split into segments with Unix
        // separators.
        String[] basePaths = FilenameUtils.separatorsToUnix(base.getAbsolutePath()).split("/");
        String[] otherPaths = FilenameUtils.separatorsToUnix(file.getAbsolutePath()).split("/");

        int n = 0;
        // n counts the leading segments the two paths share, compared case-sensitively.
        for (; n < basePaths.length && n < otherPaths.length; n++) {
            if (!StringUtils.equals(basePaths[n], otherPaths[n])) {
                break;
            }
        }

        String path = Joiner.on("/").join(ArrayUtils.subarray(otherPaths, n, otherPaths.length));
        // For base /a/b/c and file /a/d/e.txt, n is 2, so the remainder "d/e.txt" becomes
        // "../../d/e.txt". A remainder that keeps a prefix, such as another drive "D:", is
        // returned without "../".
        if (FilenameUtils.getPrefixLength(path) == 0) {
            return FilenameUtils.separatorsToUnix(StringUtils.repeat("../", basePaths.length - n) + path);
        } else {
            return path;
        }
    }

    /**
     * Relative paths are resolved against the working directory before checking.
     */
    public static Predicate<String> isDirectory() {
        return new Predicate<String>() {
            @Override
            public boolean apply(String path) {
                return FileSystemUtils.createFileReference(path).isDirectory();
            }
        };
    }

    /**
     * Fix unquoted value of a folder path by removing bad elements.
     *
     * @param path      the string to fix
     * @param separator the path separator in OS
     * @param predicate selects the elements to keep
     * @return the kept elements joined with {@code separator}
     */
    public static String fixPath(String path, String separator, Predicate<String> predicate) {
        // StringUtils.split drops empty tokens, so ";;" adds no element. With ":" and an existence
        // predicate, "\"/usr/bin\":/nope" keeps only the elements that pass, for example
        // "/usr/bin".
        return Joiner.on(separator)
                .join(Iterables.filter(stripQuotes(StringUtils.split(path, separator)), predicate));
    }

    private static Iterable<String> stripQuotes(String... elements) {
        return Iterables.transform(Arrays.asList(elements), StringFunctions.byStripping("\""));
    }


}
