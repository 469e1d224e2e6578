/*
 * Builds Guava predicates over any Iterable: size and emptiness, presence of a matching item, all
 * items matching, containment, exact contents with counts, ordered sequences, and uniqueness.
 * Value overloads wrap each value in an equality predicate and delegate to the predicate form.
 * Working state, such as the list of unused constraints, is made inside apply, so a built
 * predicate can be applied again.
 */
package com.oblevia.toolbox.predicate;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * Defines generic matchers for collections.
 * <p>
 * Collections are defined as any object which implements {@link Iterable}.
 * </p>
 */
@SuppressWarnings("PMD.TooManyMethods")
public final class CollectionPredicate {

    private CollectionPredicate() {
    }

    public static Predicate<Iterable<?>> isEmpty() {
        return new Predicate<Iterable<?>>() {

            @Override
            public boolean apply(Iterable<?> element) {
                return Iterables.isEmpty(element);
            }

            @Override
            public String toString() {
                return "isEmpty()";
            }
        };
    }

    /**
     * Iterables.size walks the whole iterable unless it is a Collection, then the count goes to
     * the size predicate; hasSize(3) compares that count with equalTo(3).
     */
    public static Predicate<Iterable<?>> hasSize(final Predicate<Integer> predicate) {
        return new Predicate<Iterable<?>>() {

            @Override
            public boolean apply(Iterable<?> element) {
                return predicate.apply(Iterables.size(element));
            }

            @Override
            public String toString() {
                return "hasSize(" + predicate + ')';
            }
        };
    }

    public static Predicate<Iterable<?>> hasSize(int size) {
        return hasSize(Predicates.equalTo(size));
    }

    /**
     * Matches when at least one item satisfies elementMatcher; the value overload matches an item
     * equal to the given element.
     */
    public static <T> Predicate<Iterable<T>> hasItem(Predicate<T> elementMatcher) {
        return new IsCollectionContaining<T>(elementMatcher);
    }

    public static <T> Predicate<Iterable<T>> hasItem(T element) {
        return hasItem(Predicates.equalTo(element));
    }

    public static <T> Predicate<Iterable<T>> allItems(final Predicate<T> predicate) {
        return new Predicate<Iterable<T>>() {
            @Override
            public boolean apply(Iterable<T> iterable) {
                for (T t : iterable) {
                    if (!predicate.apply(t)) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public String toString() {
                return "allItems(" + predicate + ')';
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T> Predicate<Iterable<T>> containsAll(final T... expected) {
        return new Predicate<Iterable<T>>() {

            @Override
            public boolean apply(Iterable<T> collection) {
                // The collection is copied once into a list, then each expected value must be
                // found in it by equals. Counts are not compared: containsAll(1, 1) matches [1],
                // and extra items in the collection are allowed.
                return Iterables.all(Arrays.asList(expected), Predicates.in(Lists.newArrayList(collection)));
            }

            @Override
            public String toString() {
                return "containsAll(" + PredicateHelper.COMMA_JOINER.join(expected) + ')';
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T> Predicate<Iterable<T>> containsAll(final Predicate<T>... constraints) {
        return new Predicate<Iterable<T>>() {

            @Override
            public boolean apply(Iterable<T> collection) {
                for (Predicate<T> predicate : constraints) {
                    // Each constraint searches the whole collection on its own, so one item may
                    // satisfy several constraints. With no constraints the result is true.
                    if (!CollectionPredicate.<T>hasItem(predicate).apply(collection)) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public String toString() {
                return "containsAll(" + PredicateHelper.COMMA_JOINER.join(constraints) + ')';
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T> Predicate<Iterable<T>> containsOnly(final T... expected) {
        return containsOnly(Arrays.asList(expected));
    }

    public static <T> Predicate<Iterable<T>> containsOnly(final Iterable<T> expected) {
        return new Predicate<Iterable<T>>() {

            @Override
            public boolean apply(Iterable<T> element) {
                // Both sides become multisets, so order is ignored but counts must agree: [2, 1,
                // 2] matches expected [1, 2, 2], while [1, 2] does not.
                return HashMultiset.create(element).equals(HashMultiset.create(expected));
            }

            @Override
            public String toString() {
                return "containsOnly(" + PredicateHelper.COMMA_JOINER.join(expected) + ')';
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T> Predicate<Iterable<? extends T>> containsOnly(final Predicate<? super T>... constraints) {
        return new Predicate<Iterable<? extends T>>() {

            // Walks the remaining predicates in order and removes the first one that accepts the
            // item, so each predicate serves one item only. Matching is first-come. With
            // predicates alwaysTrue then equalTo(1) and items [1, 2], item 1 takes alwaysTrue, and
            // item 2 finds only equalTo(1), so apply returns false.
            boolean isItemMatching(T item, Iterator<Predicate<? super T>> predicatesIterator) {
                while (predicatesIterator.hasNext()) {
                    if (predicatesIterator.next().apply(item)) {
                        predicatesIterator.remove();
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean apply(Iterable<? extends T> collection) {
                // A fresh copy per call lets iterator removal track used constraints without
                // changing the constraints array.
                Collection<Predicate<? super T>> predicates = Lists.newArrayList(constraints);
                for (T t : collection) {
                    if (!isItemMatching(t, predicates.iterator())) {
                        return false;
                    }
                }
                // Each item has used up one predicate, so the result is true only if none is left
                // over. Item and predicate counts must therefore be equal, and an empty collection
                // with no predicates matches.
                return predicates.isEmpty();
            }

            @Override
            public String toString() {
                return "containsOnly(" + PredicateHelper.COMMA_JOINER.join(constraints) + ')';
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T> Predicate<Iterable<T>> isSequence(final T... expected) {
        // Each expected value becomes an equality predicate, so the predicate-based overload does
        // the matching.
        Collection<Predicate<T>> constraints = Lists.newArrayList();
        for (T element : expected) {
            constraints.add(Predicates.equalTo(element));
        }
        return isSequence(constraints);
    }

    @SuppressWarnings("unchecked")
    public static <T> Predicate<Iterable<T>> isSequence(final Predicate<T>... constraints) {
        return isSequence(Arrays.asList(constraints));
    }

    public static <T> Predicate<Iterable<T>> isSequence(final Iterable<Predicate<T>> constraints) {
        return new Predicate<Iterable<T>>() {

            @Override
            public boolean apply(Iterable<T> collection) {
                Iterator<T> elements = collection.iterator();
                Iterator<Predicate<T>> references = constraints.iterator();
                while (elements.hasNext() && references.hasNext()) {
                    if (!references.next().apply(elements.next())) {
                        return false;
                    }
                }
                // Both iterators must run out together. [1, 2] against expected 1, 2, 3 leaves a
                // constraint unused and gives false, as does a collection with an extra item.
                return !elements.hasNext() && !references.hasNext();
            }

            @Override
            public String toString() {
                return "isSequence(" + PredicateHelper.COMMA_JOINER.join(constraints) + ')';
            }
        };
    }

    public static <T> Predicate<Iterable<? extends T>> allDifferent() {
        return new Predicate<Iterable<? extends T>>() {

            @Override
            public boolean apply(Iterable<? extends T> collection) {
                // Each item is counted over the whole collection, so the cost grows with the
                // square of its size. An empty collection gives true.
                return Iterables.all(collection, isUnique(collection));
            }

            @Override
            public String toString() {
                return "allDifferent()";
            }
        };
    }

    public static <T> Predicate<T> isUnique(final Iterable<? extends T> collection) {
        return new Predicate<T>() {
            @Override
            public boolean apply(T t) {
                // Iterables.frequency counts items equal to t, so an item matches only when it
                // occurs exactly once.
                return Iterables.frequency(collection, t) == 1;
            }

            @Override
            public String toString() {
                return "isUnique(" + PredicateHelper.COMMA_JOINER.join(collection) + ')';
            }
        };
    }

}
