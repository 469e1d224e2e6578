package com.oblevia.toolbox.io;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;

public final class FileSystemUtils {

    private FileSystemUtils() {
    }

    /**
     * Get OS-dependent temporary directory.
     *
     * @return temporary directory
     */
    public static File getSystemTemporaryDirectory() {
        // Appends a "oblevia" folder to the temporary directory. It does not create that
        // folder.
        return createFileReference(System.getProperty("java.io.tmpdir"), "oblevia");
    }

    /**
     * Get home directory for current user
     *
     * @return home directory for current user
     */
    public static File getUserDirectory() {
        return createFileReference(System.getProperty("user.home"));
    }

    public static File getUserObleviaDirectory() {
        return createFileReference(getUserDirectory(), ".oblevia");
    }

    /**
     * Create a new {@link File} reference which defines a "canonical" path considering file system rule.
     *
     * @param path     base path
     * @param elements sub-elements to add to base {@code path}
     * @return a canonical reference to file
     */
    public static File createFileReference(String path, String... elements) {
        return createFileReference(new File(path), elements);
    }

    /**
     * Create a new {@link File} reference which defines a "canonical" path considering file system rule.
     *
     * @param path     base path
     * @param elements sub-elements to add to base {@code path}
     * @return a canonical reference to file
     */
    public static File createFileReference(File path, String... elements) {

        // Elements are appended in order, each as a child of the previous one.
        File rawPath = path;

        for (String element : elements) {
            rawPath = new File(rawPath, element);
        }

        // Normalizing removes "." and ".." segments, so "/a/b" plus "../c" becomes "/a/c".
        // Symbolic links are not resolved.
        String normalizedPath = FilenameUtils.normalize(rawPath.getAbsolutePath());
        // normalize returns null when ".." climbs above the root. The absolute path is then
        // returned unnormalized.
        if (normalizedPath == null) {
            return rawPath.getAbsoluteFile();
        } else {
            return new File(normalizedPath);
        }
    }

    /**
     * Convert given {@code candidate} to a valid operating file name.
     *
     * @param candidate candidate file
     * @return a valid replacement
     */
    public static String convertToFileSystemName(String candidate) {

        // Every listed character, dot included, becomes '-', so "a/b:c.txt" gives "a-b-c-txt". A
        // null candidate stays null.
        String fileName = candidate;
        for (UnsupportedCharInFileName unsupportedCharInFileName : UnsupportedCharInFileName.values()) {
            fileName = StringUtils.replaceChars(fileName, unsupportedCharInFileName.getUnsupported(), '-');
        }

        return fileName;
    }

    /**
     * Returns the first readable match in iteration order. An empty paths iterable ends in
     * FileNotFoundException.
     */
    public static File findInPath(String filename, Iterable<File> paths) throws FileNotFoundException {
        for (File path : paths) {
            File file = createFileReference(path, filename);
            if (file.canRead()) {
                return file;
            }
        }
        throw new FileNotFoundException(filename);
    }

    private enum UnsupportedCharInFileName {

        DOT('.'), BACKSLASH('\\'), SLASH('/'), COLON(':'), STAR('*'), QUESTION('?'), QUOTE('"'), LESS('<'), GREAT('>'), PIPE('|');

        private final char unsupported;

        private UnsupportedCharInFileName(char unsupported) {
            this.unsupported = unsupported;
        }

        public char getUnsupported() {
            return unsupported;
        }
    }

}
