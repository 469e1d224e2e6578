/*
 * Set operations and filters over Guava multimaps, each returning a new LinkedHashMultimap. The
 * set operations compare whole key-value entries through CollectionUtils, so a key matches only
 * together with the same value.
 */
package com.oblevia.toolbox.collection;

import com.google.common.base.Predicate;
import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import java.util.Map;
import java.util.Map.Entry;

public final class MultimapUtils {
	private MultimapUtils() {

	}

	/**
	 * Each key-value pair is stored once, so {k:[1,2]} and {k:[2,3]} give {k:[2]}.
	 */
	public static <K, V> Multimap<K, V> intersection(Multimap<K, V> lhs, Multimap<K, V> rhs) {
		Multimap<K, V> result = LinkedHashMultimap.create();

		for (Map.Entry<K, V> inter : CollectionUtils.intersection(lhs.entries(), rhs.entries())) {
			result.put(inter.getKey(), inter.getValue());
		}

		return result;
	}

	/**
	 * Entries keep first-seen order, with lhs before rhs.
	 */
	public static <K, V> Multimap<K, V> union(Multimap<K, ? extends V> lhs, Multimap<K, ? extends V> rhs) {
		Multimap<K, V> result = LinkedHashMultimap.create();

		for (Map.Entry<K, ? extends V> inter : CollectionUtils.union(lhs.entries(), rhs.entries())) {
			result.put(inter.getKey(), inter.getValue());
		}

		return result;
	}

	/**
	 * {k:[1,2]} minus {k:[2], j:[1]} gives {k:[1]}. Keys of rhs paired with other values have no
	 * effect.
	 */
	public static <K, V> Multimap<K, V> difference(Multimap<K, V> lhs, Multimap<K, V> rhs) {
		Multimap<K, V> result = LinkedHashMultimap.create();

		for (Map.Entry<K, V> difference : CollectionUtils.subtract(lhs.entries(), rhs.entries())) {
			result.put(difference.getKey(), difference.getValue());
		}

		return result;
	}

	/**
	 * Copies everything, then drops each key that fails the predicate. Looping over the original's
	 * keys avoids modifying the set being iterated.
	 */
	public static <K, V> Multimap<K, V> filterOnKeys(final Multimap<K, V> originMultimap, final Predicate<K> predicate) {
		final Multimap<K, V> resultMultimap = LinkedHashMultimap.create(originMultimap);

		for (K key : originMultimap.keySet()) {
			if (!predicate.apply(key)) {
				resultMultimap.removeAll(key);
			}
		}

		return resultMultimap;
	}

	/**
	 * The predicate may take a supertype of the value type, so a Predicate<Object> can filter a
	 * Multimap<K, String>.
	 */
	public static <K, V, R extends V> Multimap<K, R> filterOnValues(final Multimap<K, R> originMultimap,
			final Predicate<V> predicate) {
		final Multimap<K, R> resultMultimap = LinkedHashMultimap.create();

		for (Entry<K, R> entry : originMultimap.entries()) {
			if (predicate.apply(entry.getValue())) {
				resultMultimap.put(entry.getKey(), entry.getValue());
			}
		}
		return resultMultimap;
	}

	/**
	 * isInstance is false for null, so null values are dropped, and the unchecked cast comes only
	 * after that check.
	 */
	public static <K, V> Multimap<K, V> filterOnValues(Multimap<K, ?> originMultimap, Class<V> klass) {
		final Multimap<K, V> resultMultimap = LinkedHashMultimap.create();

		for (Entry<K, ?> entry : originMultimap.entries()) {
			if (klass.isInstance(entry.getValue())) {
				resultMultimap.put(entry.getKey(), (V) entry.getValue());
			}
		}
		return resultMultimap;
	}
}
