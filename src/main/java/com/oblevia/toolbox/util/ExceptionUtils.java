/*
 * Helpers for swallowing exceptions, optionally with a trace-level log4j entry, and for pulling a
 * readable message out of an exception chain.
 */
package com.oblevia.toolbox.util;

import org.apache.log4j.Logger;

public final class ExceptionUtils {

    private ExceptionUtils() {
    }
    
    public static void ignoreButTrace(Throwable exception) {
        Logger.getLogger(ExceptionUtils.class).trace("ignored exception: " + exception);
    }
    
    public static void ignore(Throwable exception) {
    }
    
    /**
     * A NullPointerException, at the top or reached down the chain, yields the fixed text;
     * otherwise the first non-null message down the cause chain wins, e.g. a message-less wrapper
     * around an exception saying "disk" gives "disk", or null when no message exists.
     */
    public static String extractMessage(Throwable throwable) {
        if (throwable == null) {
            throw new IllegalArgumentException("invalid exception");
        } else if (throwable instanceof NullPointerException) {
            return "Critical error";
        } else if (throwable.getMessage() != null) {
            return throwable.getMessage();
        } else if (throwable.getCause() != null) {
            return extractMessage(throwable.getCause());
        } else {
            return null;
        }        
    }

}
