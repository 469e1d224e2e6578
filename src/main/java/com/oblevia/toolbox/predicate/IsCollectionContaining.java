/*
 * Backs CollectionPredicate.hasItem, and its text reads as a collection containing the element
 * predicate.
 */
package com.oblevia.toolbox.predicate;

import com.google.common.base.Predicate;

/** Matches an Iterable if an item in it satisfies a predicate. */
class IsCollectionContaining<T> implements Predicate<Iterable<T>> {

    private final Predicate<T> elementMatcher;

    IsCollectionContaining(Predicate<T> elementMatcher) {
        this.elementMatcher = elementMatcher;
    }

    @Override
    public boolean apply(Iterable<T> collection) {
        // Items after the first accepted one are never passed to the element predicate. An empty
        // iterable gives false.
        for (T item : collection) {
            if (elementMatcher.apply(item)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "a collection containing " + elementMatcher;
    }

}
