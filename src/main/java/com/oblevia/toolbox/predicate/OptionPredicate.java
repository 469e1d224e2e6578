/*
 * Builds a predicate that accepts a Guava Optional holding a value and rejects an absent one.
 */
package com.oblevia.toolbox.predicate;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;

public final class OptionPredicate {

    private OptionPredicate() {
    }

    public static <T> Predicate<Optional<T>> found() {
        return new Predicate<Optional<T>>() {
            @Override
            public boolean apply(Optional<T> element) {
                // A null Optional reference fails with a NullPointerException rather than
                // returning false.
                return element.isPresent();
            }

            @Override
            public String toString() {
                return "found()";
            }
        };
    }

}
