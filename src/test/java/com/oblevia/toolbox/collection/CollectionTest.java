/*
 * Exercises the collection, graph, multimap and string helpers on small inputs, asserting exact
 * order, so any change to iteration order shows up as a failure.
 */
package com.oblevia.toolbox.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.oblevia.toolbox.action.Closure2;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.junit.Test;

public class CollectionTest {

  @Test
  @SuppressWarnings("unchecked")
  public void listAndSetHelpers() {
    List<String> list = Lists.newArrayList("a", "b", "a", "c");
    assertEquals("a", CollectionUtils.head(list));
    // An empty list gives null rather than an exception; pop below behaves the other way.
    assertNull(CollectionUtils.head(Lists.newArrayList()));
    assertEquals(Arrays.asList("b", "a", "c"), Lists.newArrayList(CollectionUtils.tail(list)));
    // union keeps first-seen order and drops duplicates: a, b, a, c plus d, a gives a, b, c, d.
    assertEquals(Arrays.asList("a", "b", "c", "d"),
        Lists.newArrayList(CollectionUtils.union(list, Arrays.asList("d", "a"))));
    // intersection keeps every left element found in the right list, duplicates included, so both
    // a's survive.
    assertEquals(Arrays.asList("a", "a"), CollectionUtils.intersection(list, Arrays.asList("a", "d")));
    // subtract drops every occurrence of a, not just the first.
    assertEquals(Arrays.asList("b", "c"), CollectionUtils.subtract(list, Arrays.asList("a")));
    assertEquals(Arrays.asList("a", "b"), Lists.newArrayList(CollectionUtils.limit(list, 2)));
    // A limit beyond the size returns the whole list.
    assertEquals(list, Lists.newArrayList(CollectionUtils.limit(list, 10)));
    assertEquals(2, CollectionUtils.count(list, Predicates.equalTo("a")));

    final StringBuilder pairs = new StringBuilder();
    // zip2 pairs elements by position and stops at the shorter input: a with 1 and b with 2,
    // leaving the second a and c unpaired.
    CollectionUtils.zip2(list, Arrays.asList(1, 2), new Closure2<String, Integer>() {
      @Override public void process(String letter, Integer number) {
        pairs.append(letter).append(number);
      }
    });
    assertEquals("a1b2", pairs.toString());

    assertEquals("a", CollectionUtils.pop(list));
    // pop removes from the list it is given, not from a copy.
    assertEquals(Arrays.asList("b", "a", "c"), list);
    try {
      CollectionUtils.pop(Lists.newArrayList());
      fail();
    } catch (NoSuchElementException expected) {
    }
  }

  @Test
  public void topologicalSortPutsDependenciesFirstAndRejectsCycles() {
    // a needs b and c, b needs c, d needs a; c appears only as a dependency, never as a key, yet
    // it is still placed.
    Map<String, Iterable<String>> graph = ImmutableMap.<String, Iterable<String>>of(
        "a", Arrays.asList("b", "c"), "b", Arrays.asList("c"), "d", Arrays.asList("a"));
    // Each node comes after all of its dependencies: c, then b, then a, then d.
    assertEquals(Arrays.asList("c", "b", "a", "d"), Lists.newArrayList(GraphUtils.topologicalSort(graph)));
    // The sort leaves the input graph unchanged.
    assertEquals(Arrays.asList("b", "c"), graph.get("a"));
    try {
      // a and b depend on each other, so no order exists and the sort throws, even though c's edge
      // to x alone would be fine.
      GraphUtils.topologicalSort(ImmutableMap.<String, Iterable<String>>of(
          "a", Arrays.asList("b"), "b", Arrays.asList("a"), "c", Arrays.asList("x")));
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void computeCyclesKeepsOnlyTheEdgesOfCycles() {
    Multimap<String, String> graph = LinkedHashMultimap.create();
    graph.put("d", "a");
    graph.put("a", "b");
    graph.put("b", "c");
    graph.put("c", "b");
    graph.put("c", "e");
    // Only b->c and c->b lie on a cycle; the chain d->a->b and the exit c->e are dropped, leaving
    // two edges.
    Multimap<String, String> cycles = GraphUtils.computeCycles(graph);
    assertEquals(2, cycles.size());
    assertEquals(Arrays.asList("c"), Lists.newArrayList(cycles.get("b")));
    assertEquals(Arrays.asList("b"), Lists.newArrayList(cycles.get("c")));
  }

  @Test
  public void multimapSetOperationsAndFilters() {
    Multimap<String, Object> left = LinkedHashMultimap.create();
    left.put("k", 1);
    left.put("k", "one");
    left.put("j", 2);
    Multimap<String, Object> right = LinkedHashMultimap.create();
    right.put("k", 1);
    right.put("z", 3);
    // The multimap operations work on key-value pairs: k=1 is the only pair present in both.
    assertEquals("{k=[1]}", MultimapUtils.intersection(left, right).toString());
    // union lists left's pairs first, then the pairs only right has.
    assertEquals("{k=[1, one], j=[2], z=[3]}", MultimapUtils.union(left, right).toString());
    // difference keeps left's pairs that right lacks, so k keeps one but loses 1.
    assertEquals("{k=[one], j=[2]}", MultimapUtils.difference(left, right).toString());
    assertEquals("{j=[2]}", MultimapUtils.filterOnKeys(left, Predicates.equalTo("j")).toString());
    // Filtering by class keeps only Integer values, leaving k with 1 and j with 2.
    assertEquals("{k=[1], j=[2]}", MultimapUtils.filterOnValues(left, Integer.class).toString());
    Collection<Object> strings = MultimapUtils.filterOnValues(left, Predicates.<Object>instanceOf(String.class)).values();
    assertEquals(Arrays.<Object>asList("one"), Lists.newArrayList(strings));
  }

  @Test
  public void stringFunctions() {
    // Stripping removes every leading and trailing x but leaves the inside untouched.
    assertEquals("abc", StringFunctions.byStripping("x").apply("xxabcx"));
    assertEquals("a b", StringFunctions.byTrimming().apply(" a b "));
    // byTrimming passes null through, while byTrimmingToEmpty below turns it into an empty string.
    assertNull(StringFunctions.byTrimming().apply(null));
    assertEquals("", StringFunctions.byTrimmingToEmpty().apply(null));
  }
}
