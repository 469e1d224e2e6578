/*
 * Builds Guava predicates over java.io.File. One matches the absolute path text; the others ask
 * the file system whether the file exists, is a directory or is a regular file. Each check is made
 * when apply runs, so results follow the current state of the disk.
 */
package com.oblevia.toolbox.predicate;

import com.google.common.base.Predicate;
import com.oblevia.toolbox.text.SmartStringBuilder;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

/**
 * Defines matchers for java.io.File.
 */
public final class FilePredicate {

    private FilePredicate() {
    }

    public static Predicate<File> filepath(final Predicate<String> predicate) {
        return new Predicate<File>() {

            @Override
            public boolean apply(File element) {
                // The path is made absolute against the working directory and backslashes become
                // '/', so the string predicate sees a form such as C:/data/a.txt on every
                // platform.
                return predicate.apply(FilenameUtils.separatorsToUnix(element.getAbsolutePath()));
            }

            @Override
            public String toString() {
                return SmartStringBuilder.buildString().append("a file with path ").append(predicate).get();
            }
        };

    }

    public static Predicate<File> exists() {
        return new Predicate<File>() {

            @Override
            public boolean apply(File element) {
                return element.exists();
            }

            @Override
            public String toString() {
                return "an existing file";
            }
        };
    }

    public static Predicate<File> isDirectory() {
        return new Predicate<File>() {

            @Override
            public boolean apply(File element) {
                return element.isDirectory();
            }

            @Override
            public String toString() {
                return "a directory";
            }
        };
    }

    public static Predicate<File> isfile() {
        return new Predicate<File>() {

            @Override
            public boolean apply(File element) {
                // False for directories and for paths that do not exist.
                return element.isFile();
            }

            @Override
            public String toString() {
                return "a file";
            }
        };
    }

}
