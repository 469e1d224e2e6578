/*
 * Null-coalescing helper: returns the object unless it is null, else the default.
 */
package com.oblevia.toolbox.util;

public final class ObjectUtils {
    
    private ObjectUtils() {        
    }
    
    public static <T> T defaultIfNull(T object, T defaultValue) {
        return object == null ? defaultValue : object;
    }

}
