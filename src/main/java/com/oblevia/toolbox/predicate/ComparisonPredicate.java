/*
 * Builds Guava predicates on equality, identity, type and ordering. lessThan and lessThanOrEqualTo
 * are negations of the greater-than predicates, wrapped in DescribeAs so that their text names the
 * comparison.
 */
package com.oblevia.toolbox.predicate;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

/**
 * Defines generic matchers on equality and ordering.
 */
@SuppressWarnings("PMD.TooManyMethods")
public final class ComparisonPredicate {

    private ComparisonPredicate() {
    }

    public static <T> Predicate<T> equalTo(T value) {
        return new EqualTo<T>(value);
    }

    /**
     * Returns the given predicate itself, so is(p) behaves and prints exactly as p.
     */
    public static <T> Predicate<T> is(Predicate<T> predicate) {
        return predicate;
    }

    public static <T> Predicate<T> is(T value) {
        return new EqualTo<T>(value);
    }

    /**
     * Matches any object that is an instance of type or a subtype; a null input never matches.
     */
    public static <T> Predicate<Object> is(Class<T> type) {
        return is(Predicates.instanceOf(type));
    }

    public static <T> Predicate<T> sameInstance(final T instance) {
        return new Predicate<T>() {

            @Override
            public boolean apply(T element) {
                // Compares references, not equals: two equal but distinct strings do not match.
                return instance == element;
            }

            @Override
            public String toString() {
                return "same(" + instance + ')';
            }
        };
    }

    public static <T extends Comparable<T>> Predicate<T> greaterThan(final Comparable<T> reference) {
        return new Predicate<T>() {

            @Override
            public boolean apply(T element) {
                // The reference is the receiver, so a negative result means the element is larger.
                // With reference 5, element 7 gives a negative value and matches, while element 5
                // gives zero and fails.
                return reference.compareTo(element) < 0;
            }

            @Override
            public String toString() {
                return "greaterThan(" + reference + ')';
            }
        };
    }

    public static <T extends Comparable<T>> Predicate<T> greaterThanOrEqualTo(final Comparable<T> reference) {
        return new Predicate<T>() {

            @Override
            public boolean apply(T element) {
                return reference.compareTo(element) <= 0;
            }

            @Override
            public String toString() {
                return "greaterThanOrEqualTo(" + reference + ')';
            }
        };
    }

    public static <T extends Comparable<T>> Predicate<T> lessThan(final T value) {
        // Negating greaterThanOrEqualTo gives element < value; the #0# marker in the template is
        // replaced by value when printed.
        return DescribeAs.describedAs("lessThan(#0#)", Predicates.not(greaterThanOrEqualTo(value)), value);
    }

    public static <T extends Comparable<T>> Predicate<T> lessThanOrEqualTo(final T value) {
        return DescribeAs.describedAs("lessThanOrEqualTo(#0#)", Predicates.not(greaterThan(value)), value);
    }
}
