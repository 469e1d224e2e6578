/*
 * Graph helpers over maps from each element to the elements it points to. computeCycles prunes a
 * multimap down to the edges that can lie on a cycle. topologicalSort orders elements so that
 * targets come before the keys pointing at them. Both work on copies and repeat a private pruning
 * pass until it removes nothing.
 */
package com.oblevia.toolbox.collection;

import com.google.common.collect.Iterables;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Map;
import java.util.Map.Entry;

public final class GraphUtils {
	private GraphUtils() {
		super();
	}

	public static <T> Multimap<T, T> computeCycles(Multimap<T, T> data) {
		final Multimap<T, T> tmpData = LinkedListMultimap.create(data);

		// strip elements that cannot belong to a cycle until nothing more is removed
		while (!removeAllNonDependantData(tmpData).isEmpty()) {
			doNothing();
		}

		return tmpData;
	}

	public static <T> Collection<T> topologicalSort(Map<T, Iterable<T>> dataWithDependances) {
		final Collection<T> orderedData = Sets.newLinkedHashSet();
		// The deep copy gives mutable ArrayList values, which removeAllLeafData edits in place
		// through Iterables.removeAll.
		final Map<T, Iterable<T>> copy = deepCopy(dataWithDependances);

		Collection<T> leafElements = removeAllLeafData(copy);
		orderedData.addAll(leafElements);

		// Example {a:[b], b:[c]}: pass one removes c and b, pass two removes b again and a, and
		// pass three finds nothing, giving c, b, a.
		while (!leafElements.isEmpty()) {
			leafElements = removeAllLeafData(copy);
			orderedData.addAll(leafElements);
		}

		// Whatever is left lies on or depends on a cycle, for example {a:[b], b:[a]}.
		if (!copy.isEmpty()) {
			throw new IllegalArgumentException("No cycle allowed in graph");
		}

		return orderedData;
	}

	private static <T> Collection<T> removeAllNonDependantData(Multimap<T, T> data) {
		Collection<T> removedData = Sets.newLinkedHashSet();
		// Keys that never appear as values have no incoming edge, so they go first along with all
		// their outgoing edges.
		Collection<T> nonDependantData = Sets.difference(Sets.newHashSet(data.keySet()), Sets.newHashSet(data
				.values()));

		for (T nonDependantElement : nonDependantData) {
			removedData.add(nonDependantElement);
			data.removeAll(nonDependantElement);
		}

		// Values that are not keys have no outgoing edge. Removing them through the values view
		// deletes every entry pointing to them.
		Collection<T> oneLengthCyclesData = Sets.difference(Sets.newHashSet(data.values()), Sets.newHashSet(data
				.keySet()));

		data.values().removeAll(oneLengthCyclesData);

		removedData.addAll(oneLengthCyclesData);
		return removedData;
	}

	private static <T> Collection<T> removeAllLeafData(Map<T, Iterable<T>> data) {
		Collection<T> removedData = Sets.newLinkedHashSet();
		// Leaves are targets that are not keys. A key whose list empties once the leaves are
		// removed counts as removed too, and it is taken out of the map after the loop rather than
		// during it.
		Collection<T> leaves = Sets.difference(Sets.newHashSet(Iterables.concat(data.values())), Sets
				.newHashSet(data.keySet()));
		Collection<T> elementsToBeRemoved = Sets.newLinkedHashSet();

		for (Entry<T, Iterable<T>> entry : data.entrySet()) {
			Iterables.removeAll(entry.getValue(), leaves);

			if (Iterables.isEmpty(entry.getValue())) {
				elementsToBeRemoved.add(entry.getKey());
			}
		}

		removedData.addAll(leaves);
		removedData.addAll(elementsToBeRemoved);

		for (T toBeRemoved : elementsToBeRemoved) {
			data.remove(toBeRemoved);
		}

		return removedData;
	}

	private static <T> Map<T, Iterable<T>> deepCopy(Map<T, Iterable<T>> data) {
		Map<T, Iterable<T>> copy = Maps.newLinkedHashMap();

		for (Entry<T, Iterable<T>> entry : data.entrySet()) {
			copy.put(entry.getKey(), Lists.newArrayList(entry.getValue()));
		}

		return copy;
	}

	private static void doNothing() {

	}
}
