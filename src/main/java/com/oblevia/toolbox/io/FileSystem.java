package com.oblevia.toolbox.io;

import java.io.File;

/**
 * Abstraction over file reference creation so the rule applied to paths can be replaced.
 */
public interface FileSystem {

    /**
     * Create a file reference according to canonical rule provided by file system
     *
     * @param path sub tree path where search reference
     * @return a non-null file reference
     */
    File createFileReference(String path, String... elements);

}
