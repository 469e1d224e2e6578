/*
 * Builds a predicate that tests whether a class can be assigned to a given class or interface.
 */
package com.oblevia.toolbox.predicate;

import com.google.common.base.Predicate;

public final class ReflectionPredicate {

    private ReflectionPredicate() {
    }

    public static <T> Predicate<Class<?>> compatibleWith(final Class<T> theClass) {
        return new Predicate<Class<?>>() {

            @Override
            public boolean apply(Class<?> element) {
                // Accepts theClass itself and its subtypes: compatibleWith(Number.class) matches
                // Integer.class.
                return theClass.isAssignableFrom(element);
            }

            @Override
            public String toString() {
                return "compatibleWith(" + theClass + ')';
            }
        };
    }

}
