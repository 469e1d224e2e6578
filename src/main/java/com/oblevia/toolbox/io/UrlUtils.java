/*
 * Resolves a name against each base URL in order and returns the first result whose stream opens.
 * If none opens, it fails with NoSuchElementException.
 */
package com.oblevia.toolbox.io;

import com.oblevia.toolbox.util.ExceptionUtils;

import java.io.IOException;
import java.net.URL;
import java.util.NoSuchElementException;

public final class UrlUtils {

    private UrlUtils() {
    }

    public static URL findInPaths(String name, Iterable<URL> paths) {

        for (URL path : paths) {
            try {
                // Uses standard relative resolution, so a base without a trailing slash has its
                // last segment replaced by the name.
                URL result = new URL(path, name);
                // Opening and closing the stream is the existence check; any IOException moves on
                // to the next path.
                result.openStream().close();
                return result;
            } catch (IOException e) {
                ExceptionUtils.ignore(e);
            }
        }

        throw new NoSuchElementException("resource not found: " + name);
    }
}
