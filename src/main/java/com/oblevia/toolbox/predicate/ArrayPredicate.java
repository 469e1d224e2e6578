/*
 * Builds Guava predicates over arrays. contains scans elements in order and stops at the first one
 * the element predicate accepts. Its value overload wraps the value in an equality predicate
 * first. containsAll requires each given predicate to be met by some element, and several
 * predicates may be met by the same element.
 */
package com.oblevia.toolbox.predicate;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.oblevia.toolbox.text.SmartStringBuilder;

public final class ArrayPredicate {

    private ArrayPredicate() {
    }

    public static <T> Predicate<T[]> contains(final Predicate<T> predicate) {
        return new Predicate<T[]>() {

            @Override
            public boolean apply(T[] array) {
                for (T element : array) {
                    if (predicate.apply(element)) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public String toString() {
                return "Contains(" + predicate + ')';
            }
        };
    }

    public static <T> Predicate<T[]> contains(T value) {
        return contains(Predicates.equalTo(value));
    }

    @SuppressWarnings("unchecked")
    public static <T> Predicate<T[]> containsAll(final Predicate<T>... predicates) {
        return new Predicate<T[]>() {

            @Override
            public boolean apply(T[] array) {
                for (Predicate<T> predicate : predicates) {
                    // Each predicate rescans the whole array through contains. With no predicates
                    // the loop is skipped and the result is true.
                    if (!contains(predicate).apply(array)) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public String toString() {
                return SmartStringBuilder.buildString().append("array containing [", ", ", "]", predicates).get();
            }
        };
    }
}
