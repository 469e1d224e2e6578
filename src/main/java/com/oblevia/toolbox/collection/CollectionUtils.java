/*
 * Static helpers over iterables and collections: element access, set-like combinations built on
 * fresh copies, pairwise walking, truncation and counting, mostly delegating to Guava.
 */
package com.oblevia.toolbox.collection;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.oblevia.toolbox.action.Closure2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class CollectionUtils {
	private CollectionUtils() {
		super();
	}

	/**
	 * A Collection argument is returned itself, so writes to the result reach the caller. Any
	 * other iterable is copied into an ArrayList.
	 */
	public static <T> Collection<T> toCollection(Iterable<T> iterable) {
		return iterable instanceof Collection ? (Collection<T>) iterable : Lists.newArrayList(iterable);
	}

	public static <T> T head(Iterable<T> iterable) {
		return head(iterable.iterator());
	}

	public static <T> Iterable<T> tail(Iterable<T> iterable) {
		return Iterables.skip(iterable, 1);
	}

	/**
	 * Returns null on empty input, which cannot be told apart from a null first element.
	 */
	public static <T> T head(Iterator<T> iterator) {
		return iterator.hasNext() ? iterator.next() : null;
	}

	public static <T> T pop(Iterable<T> iterable) {
		return pop(iterable.iterator());
	}

	/**
	 * Needs an iterator that supports remove. The first element is taken out of the backing
	 * collection, and empty input throws NoSuchElementException.
	 */
	public static <T> T pop(Iterator<T> iterator) {
		if (iterator.hasNext()) {
			T next = iterator.next();
			iterator.remove();
			return next;
		}
		throw new NoSuchElementException();
	}

	public static <T> Collection<T> addNotNull(Collection<T> collection, T value) {
		if (value != null) {
			collection.add(value);
		}

		return collection;
	}

	/**
	 * Keeps duplicates and the order of common: common [a, a, b] with one other [a, c] gives [a,
	 * a]. With no others it returns a copy of common.
	 */
	public static <T> Collection<T> intersection(Iterable<T> common, Collection<T>... others) {
		Collection<T> result = Lists.newArrayList(common);

		for (Collection<T> other : others) {
			result.retainAll(other);
		}

		return result;
	}

	public static <T> Collection<T> union(Iterable<? extends T>... collections) {
		// set avoids duplicates
		Collection<T> result = Sets.newLinkedHashSet();

		for (Iterable<? extends T> col : collections) {
			Iterables.addAll(result, col);
		}

		return result;
	}

	/**
	 * removeAll drops every occurrence, so origin [a, b, a] minus [a] gives [b].
	 */
	public static <T> Collection<T> subtract(Iterable<T> origin, Collection<T> toRemove) {
		Collection<T> subtraction = Lists.newArrayList(origin);
		subtraction.removeAll(toRemove);

		return subtraction;
	}

	public static <T1, T2> void zip2(Iterable<T1> collection1, Iterable<T2> collection2,
			Closure2<T1, T2> action) {
		zip2(collection1.iterator(), collection2.iterator(), action);
	}

	/**
	 * Stops as soon as either input runs out.
	 */
	public static <T1, T2> void zip2(Iterator<T1> iterator1, Iterator<T2> iterator2, Closure2<T1, T2> action) {
		while (iterator1.hasNext() && iterator2.hasNext()) {
			action.process(iterator1.next(), iterator2.next());
		}
	}

	/**
	 * Copies the whole input, then returns a subList view of the copy. Size 5 with limit 3 gives
	 * the first 3 elements, and limit 10 gives all 5.
	 */
	public static <T> Iterable<T> limit(Iterable<T> unlimited, int limit) {
		final List<T> list = Lists.newArrayList(unlimited);
		return list.subList(0, Math.min(list.size(), limit));
	}

	public static <T> int count(Iterable<T> collection, Predicate<T> criterion) {
		return Iterables.size(Iterables.filter(collection, criterion));
	}
}
