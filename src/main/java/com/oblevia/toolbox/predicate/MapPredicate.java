/*
 * Builds Guava predicates over maps and map entries. hasEntry, hasKey and hasValue all route
 * through IsMapContaining. A missing key or value side is filled with an always-true predicate,
 * and value overloads are turned into equality predicates. isEntry tests a single Map.Entry rather
 * than a whole map.
 */
package com.oblevia.toolbox.predicate;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import java.util.Map;

/**
 * Defines generic matchers for maps.
 */
public final class MapPredicate {

    private MapPredicate() {
    }

    public static Predicate<Map<?,?>> isEmpty() {
        return new Predicate<Map<?, ?>>() {

            @Override
            public boolean apply(Map<?, ?> map) {
                return map.isEmpty();
            }

            @Override
            public String toString() {
                return "an empty map";
            }
        };
    }

    public static Predicate<Map<?, ?>> hasSize(final Predicate<Integer> predicate) {
        return new Predicate<Map<?, ?>>() {

            @Override
            public boolean apply(Map<?, ?> element) {
                // The size predicate receives Map.size(), the number of keys; hasSize(2) compares
                // it with equalTo(2).
                return predicate.apply(element.size());
            }

            @Override
            public String toString() {
                return "HasSize(" + predicate + ')';
            }
        };
    }

    public static Predicate<Map<?, ?>> hasSize(int size) {
        return hasSize(Predicates.equalTo(size));
    }

    public static <K, V> Predicate<Map<K, V>> hasEntry(Predicate<K> keyMatcher, Predicate<V> valueMatcher) {
        return new IsMapContaining<K, V>(keyMatcher, valueMatcher);
    }

    public static <K, V> Predicate<Map<K, V>> hasEntry(K key, V value) {
        return hasEntry(Predicates.equalTo(key), Predicates.equalTo(value));
    }

    public static <K, V> Predicate<Map<K, V>> hasKey(Predicate<K> keyMatcher) {
        // Any value is accepted, so only the key predicate decides.
        return hasEntry(keyMatcher, Predicates.alwaysTrue());
    }

    public static <K, V> Predicate<Map<K, V>> hasKey(K key) {
        return hasKey(Predicates.equalTo(key));
    }

    public static <K, V> Predicate<Map<K, V>> hasValue(Predicate<V> valueMatcher) {
        // The explicit type argument lets the always-true predicate match the key type K.
        return hasEntry(Predicates.<K>alwaysTrue(), valueMatcher);
    }

    public static <K, V> Predicate<Map<K, V>> hasValue(V value) {
        return hasValue(Predicates.equalTo(value));
    }

    public static <K, V> Predicate<Map.Entry<K, V>> isEntry(final Predicate<K> keyPredicate,
                                                            final Predicate<V> valuePredicate) {
        return new Predicate<Map.Entry<K, V>>() {
            @Override
            public boolean apply(Map.Entry<K, V> entry) {
                // The value predicate runs only when the key predicate accepts. No toString is
                // defined here, so printing shows the default object text.
                return keyPredicate.apply(entry.getKey()) && valuePredicate.apply(entry.getValue());
            }
        };
    }
}
