/*
 * Builds Guava predicates over Guava multimaps. Size and emptiness are read directly. containsOnly
 * and containsAll view the multimap as its entries, one per key-value pair, and hand them to the
 * matching CollectionPredicate methods. entry builds the per-entry predicates those methods take,
 * either from key and value predicates or from values compared by equality.
 */
package com.oblevia.toolbox.predicate;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Multimap;
import com.oblevia.toolbox.text.SmartStringBuilder;

import java.util.Map;

/**
 * Defines matchers for multimap (see Guava multimap).
 * <p>
 * A multimap is a thing that has entries.
 * Each entry uses predicates on there own.
 * </p>
 */
public final class MultimapPredicate {

    private MultimapPredicate() {
    }

    public static Predicate<Multimap<?, ?>> hasSize(final int expectedSize) {
        return new Predicate<Multimap<?, ?>>() {

            @Override
            public boolean apply(Multimap<?, ?> map) {
                // Multimap.size counts key-value pairs, not keys. A key mapped to two values
                // counts twice, so hasSize(2) matches it.
                return map.size() == expectedSize;
            }

            @Override
            public String toString() {
                return SmartStringBuilder.buildString().append("a ").append(String.valueOf(expectedSize))
                        .append("-sized multimap").get();
            }
        };
    }

    public static Predicate<Multimap<?, ?>> isEmpty() {
        return new Predicate<Multimap<?, ?>>() {

            @Override
            public boolean apply(Multimap<?, ?> map) {
                return map.isEmpty();
            }

            @Override
            public String toString() {
                return "an empty multimap";
            }
        };
    }

    public static <K, V> Predicate<Multimap<K, V>> containsOnly(final Predicate<Map.Entry<K, V>>... predicates) {
        // Built once and reused on each apply. Each entry must take a distinct predicate, so the
        // entry count must equal the number of predicates.
        final Predicate<Iterable<? extends Map.Entry<K, V>>> predicate = CollectionPredicate.containsOnly(predicates);

        return new Predicate<Multimap<K, V>>() {

            @Override
            public boolean apply(Multimap<K, V> element) {
                // entries() yields one entry per key-value pair, so repeated keys appear more than
                // once.
                return predicate.apply(element.entries());
            }

            @Override
            public String toString() {
                return SmartStringBuilder.buildString().append("contains only ").append(predicate).get();
            }
        };
    }

    public static <K, V> Predicate<Multimap<K, V>> containsAll(final Predicate<Map.Entry<K, V>>... predicates) {
        // Each predicate only needs some entry, and one entry may satisfy several predicates.
        final Predicate<Iterable<Map.Entry<K, V>>> predicate = CollectionPredicate.containsAll(predicates);

        return new Predicate<Multimap<K, V>>() {

            @Override
            public boolean apply(Multimap<K, V> element) {
                return predicate.apply(element.entries());
            }

            @Override
            public String toString() {
                return SmartStringBuilder.buildString().append("contains all ").append(predicate).get();
            }
        };
    }

    /**
     * Both sides are compared with equals, so entry("a", 1) matches the pair of key a and value 1.
     */
    public static <K, V> Predicate<Map.Entry<K, V>> entry(K key, V value) {
        return entry(Predicates.equalTo(key), Predicates.equalTo(value));
    }

    public static <K, V> Predicate<Map.Entry<K, V>> entry(final Predicate<K> key, final Predicate<V> value) {
        return new Predicate<Map.Entry<K, V>>() {
            @Override
            public boolean apply(Map.Entry<K, V> element) {
                // The value predicate is skipped when the key predicate fails.
                return key.apply(element.getKey())
                    && value.apply(element.getValue());
            }

            @Override
            public String toString() {
                return SmartStringBuilder.buildString().append("entry key=").append(key).append(" value=").append(value)
                        .get();
            }
        };
    }

}
