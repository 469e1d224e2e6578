/*
 * Implements FileSystem by delegating to FileSystemUtils, which builds an absolute, normalized
 * file reference.
 */
package com.oblevia.toolbox.io;

import java.io.File;

public class DefaultFileSystem implements FileSystem {

    @Override
    public File createFileReference(String path, String... elements) {
        return FileSystemUtils.createFileReference(path, elements);
    }
}
