/*
 * Helpers for choosing identifier names that are not taken yet, null-safe comparison of
 * Identifiers, and wrapping names as "id(...)" identifiers.
 */
package com.oblevia.toolbox.util;

import com.google.common.base.Predicate;

import java.util.Iterator;

public final class IdentifierUtils {
    
    private IdentifierUtils() {
    }
    
    /**
     * Pulls from the sequence until the predicate reports a name as not existing; with
     * numberedIdentifier("x") and both "x" and "x_1" taken, the result is "x_2".
     */
    public static String findIdentifier(Iterator<String> identifierSequence, Predicate<String> existsPredicate) {
        String identifier = identifierSequence.next();
        while (existsPredicate.apply(identifier)) {
            identifier = identifierSequence.next();
        }
        return identifier;
    }
    
    public static Iterator<String> numberedIdentifier(final String prefix) {
        // An endless sequence: the bare prefix first, then prefix_1, prefix_2 and so on; the
        // finally block advances the counter after the value is built.
        return new Iterator<String>() {
            
            private int counter = 0;
        
            @Override
            public boolean hasNext() {
                return true;
            }
        
            @Override
            public String next() {
                try {
                    if (counter == 0) {
                        return prefix;
                    } else {
                        return prefix + '_' + counter;
                    }
                } finally {
                    counter ++;
                }
            }
        
            @Override
            public void remove() {
                throw new UnsupportedOperationException("remove()");
            }
            
        };
    }
    
    /**
     * Two nulls count as the same; otherwise Identifier.equals decides.
     */
    public static boolean sameIdentifiers(Identifier identifier1, Identifier identifier2) {
        if (identifier1 == null) {
            return identifier2 == null;
        } else {
            return identifier1.equals(identifier2);
        }
    }

    public static Identifier idFromName(String name) {
        return Identifier.id("id(" + name + ')');
    }

}
