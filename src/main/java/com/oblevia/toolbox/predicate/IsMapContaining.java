/*
 * Predicate over maps that walks the entry set and needs a single entry satisfying the key and
 * value predicates together; a key matching in one entry and a value in another is not enough.
 */
package com.oblevia.toolbox.predicate;

import com.google.common.base.Predicate;

import java.util.Map;

/** Matches a Map if an entry in it has a key and a value satisfying the two predicates. */
class IsMapContaining<K, V> implements Predicate<Map<K, V>> {

    private final Predicate<K> keyMatcher;
    private final Predicate<V> valueMatcher;

    IsMapContaining(Predicate<K> keyMatcher, Predicate<V> valueMatcher) {
        this.keyMatcher = keyMatcher;
        this.valueMatcher = valueMatcher;
    }

    /**
     * Stops at the first matching entry; an empty map gives false.
     */
    @Override
    public boolean apply(Map<K, V> map) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            // Thanks to the short-circuit &&, the value predicate is tried only on entries whose
            // key already matches.
            if (keyMatcher.apply(entry.getKey()) && valueMatcher.apply(entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Built from the two predicates' own toString, e.g. a map containing
        // [equalTo(k)->equalTo(1)].
        return "a map containing [" + keyMatcher + "->" + valueMatcher + ']';
    }

}
