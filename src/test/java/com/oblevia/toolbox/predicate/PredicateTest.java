/*
 * Tests a family of predicate factories over comparisons, maps, collections, strings, files,
 * arrays, numbers, optionals, classes, multimaps and Swing trees. All of them return Guava
 * Predicates, so they combine with Predicates.and and nest inside one another. Many factories
 * accept either plain values, compared by equality, or predicates. Their toString gives a readable
 * form of the constraint.
 */
package com.oblevia.toolbox.predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Maps;
import com.oblevia.toolbox.text.Wildmat;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

@SuppressWarnings("unchecked")
public class PredicateTest {

  @Test
  public void comparisonsAreNullSafeAndDescribeTheirValue() {
    assertTrue(ComparisonPredicate.equalTo("a").apply("a"));
    // equalTo returns false for null input instead of throwing, while is(null) matches null alone.
    assertFalse(ComparisonPredicate.equalTo("a").apply(null));
    assertTrue(ComparisonPredicate.is((String) null).apply(null));
    assertFalse(ComparisonPredicate.is((String) null).apply("a"));
    assertEquals("equalTo(a)", ComparisonPredicate.is("a").toString());
    // Given a Class, is checks instance-of, so Integer 1 matches Number.
    assertTrue(ComparisonPredicate.is(Number.class).apply(1));
    // sameInstance compares identity, and new String makes a distinct object.
    assertFalse(ComparisonPredicate.sameInstance(new String("a")).apply("a"));
    assertTrue(ComparisonPredicate.greaterThan(3).apply(4));
    // Bounds are strict for greaterThan and lessThan and inclusive for the OrEqualTo forms.
    assertFalse(ComparisonPredicate.greaterThan(3).apply(3));
    assertTrue(ComparisonPredicate.lessThanOrEqualTo(3).apply(3));
    assertFalse(ComparisonPredicate.lessThan(3).apply(3));
    assertEquals("lessThan(3)", ComparisonPredicate.lessThan(3).toString());
    assertEquals("x()", DescribeAs.describedAs("x(#7##a#)", Predicates.alwaysTrue(), 1).toString());
  }

  @Test
  public void mapsContainEntriesKeysAndValues() {
    Map<String, Integer> map = ImmutableMap.of("a", 1, "b", 2);
    assertTrue(MapPredicate.hasEntry("b", 2).apply(map));
    assertFalse(MapPredicate.hasEntry("a", 2).apply(map));
    assertTrue(MapPredicate.<String, Integer>hasKey("a").apply(map));
    assertFalse(MapPredicate.<String, Integer>hasKey("c").apply(map));
    assertTrue(MapPredicate.<String, Integer>hasValue(2).apply(map));
    // hasValue also takes a predicate: no value is above 2 here.
    assertFalse(MapPredicate.<String, Integer>hasValue(ComparisonPredicate.greaterThan(2)).apply(map));
    assertFalse(MapPredicate.<String, Integer>hasKey("a").apply(Maps.<String, Integer>newHashMap()));
    assertTrue(MapPredicate.hasSize(2).apply(map));
    assertTrue(MapPredicate.isEmpty().apply(Collections.emptyMap()));
    // isEntry checks the key and the value of one entry. ImmutableMap keeps insertion order, so
    // the first entry is a=1.
    assertTrue(MapPredicate.isEntry(Predicates.equalTo("a"), Predicates.equalTo(1)).apply(map.entrySet().iterator().next()));
  }

  @Test
  public void collectionsPairItemsWithConstraints() {
    Predicate<Iterable<? extends String>> oneAThenAny = CollectionPredicate.<String>containsOnly(
        Predicates.equalTo("a"), Predicates.<String>alwaysTrue());
    assertTrue(oneAThenAny.apply(Arrays.asList("b", "a")));
    // Pairing is greedy: "a" takes the first constraint, so the order of constraints matters.
    assertFalse(CollectionPredicate.<String>containsOnly(Predicates.<String>alwaysTrue(), Predicates.equalTo("a"))
        .apply(Arrays.asList("a", "b")));
    // Items and constraints must pair up one to one, so one item or three items against two
    // constraints fail.
    assertFalse(oneAThenAny.apply(Arrays.asList("a")));
    assertFalse(oneAThenAny.apply(Arrays.asList("a", "b", "c")));
    // Given plain values, duplicates count: two "a" items are needed.
    assertTrue(CollectionPredicate.containsOnly("a", "b", "a").apply(Arrays.asList("a", "a", "b")));
    assertFalse(CollectionPredicate.containsOnly("a", "b", "a").apply(Arrays.asList("a", "b")));
    // containsAll only needs each constraint met by some item. The repeated "a" is met by the
    // single "a", unlike with containsOnly.
    assertTrue(CollectionPredicate.containsAll("a", "a").apply(Arrays.asList("a", "c")));
    assertFalse(CollectionPredicate.containsAll(Predicates.equalTo("x")).apply(Arrays.asList("a")));
    // isSequence compares both the order and the length.
    assertTrue(CollectionPredicate.isSequence(1, 2).apply(Arrays.asList(1, 2)));
    assertFalse(CollectionPredicate.isSequence(1, 2, 3).apply(Arrays.asList(1, 2)));
    assertFalse(CollectionPredicate.isSequence(2, 1).apply(Arrays.asList(1, 2)));
    assertTrue(CollectionPredicate.allDifferent().apply(Arrays.asList(1, 2)));
    assertFalse(CollectionPredicate.allDifferent().apply(Arrays.asList(1, 2, 1)));
    assertTrue(CollectionPredicate.hasItem(2).apply(Arrays.asList(1, 2)));
    assertTrue(CollectionPredicate.hasSize(2).apply(Arrays.asList(1, 2)));
    assertTrue(CollectionPredicate.allItems(ComparisonPredicate.greaterThan(0)).apply(Arrays.asList(1, 2)));
    assertTrue(CollectionPredicate.isEmpty().apply(Collections.emptyList()));
    assertEquals("containsOnly(a, b, a)", CollectionPredicate.containsOnly("a", "b", "a").toString());
  }

  @Test
  public void stringsMatchOccurrencesWildcardsAndWhitespace() {
    // This checks an exact count, not a minimum: "abc" appears twice, so 2 passes and 1 fails.
    // "aa" in "aaa" counts once, so occurrences do not overlap.
    assertTrue(StringPredicate.contains("abc", 2).apply("abcxabc"));
    assertFalse(StringPredicate.contains("abc", 1).apply("abcxabc"));
    assertTrue(StringPredicate.contains("aa", 1).apply("aaa"));
    // Wildmat patterns support braces for alternatives. Matching is case-sensitive unless a
    // modifier says otherwise, and "*" even matches null.
    assertTrue(StringPredicate.match("*.{txt,log}").apply("a.log"));
    assertFalse(StringPredicate.match("*.txt").apply("A.TXT"));
    assertTrue(StringPredicate.match("*.txt", Wildmat.Modifier.CASE_INSENSITIVE).apply("A.TXT"));
    assertTrue(StringPredicate.match("*").apply(null));
    assertTrue(StringPredicate.matchRegexp("a+b").apply("aab"));
    // Whitespace is ignored, and single and double quotes count as equal.
    assertTrue(StringPredicate.equalsIgnoringWhitespaceAndQuoteType("f('x')").apply("f( \"x\" )"));
    // Each part is searched for with whitespace removed, so "a b" is found in "xab c".
    assertTrue(StringPredicate.containsAllIgnoringWhitespace("a b", "c").apply("xab c"));
    assertTrue(StringPredicate.equalsIgnoringCase("AbC").apply("aBc"));
    // Null counts as blank, while startsWith on null is false instead of throwing.
    assertTrue(StringPredicate.isBlank().apply(null));
    assertTrue(StringPredicate.isOneOf("a", "b").apply("b"));
    assertTrue(StringPredicate.startsWithIgnoringCase("AB").apply("abc"));
    assertFalse(StringPredicate.startsWith("a").apply(null));
    assertTrue(StringPredicate.endsWith("c").apply("abc"));
  }

  @Test
  public void filesArraysNumbersOptionalsClassesMultimapsAndTrees() {
    File temp = new File(System.getProperty("java.io.tmpdir"));
    assertTrue(Predicates.and(FilePredicate.exists(), FilePredicate.isDirectory()).apply(temp));
    assertFalse(FilePredicate.isfile().apply(temp));
    // The relative name passes a startsWith("/") check, so the string predicate receives the
    // file's absolute path.
    assertTrue(FilePredicate.filepath(StringPredicate.startsWith("/")).apply(new File("relative")));

    assertTrue(ArrayPredicate.contains("b").apply(new String[] {"a", "b"}));
    // Every predicate must be met by some element, and none is "c".
    assertFalse(ArrayPredicate.containsAll(Predicates.equalTo("a"), Predicates.equalTo("c")).apply(new String[] {"a", "b"}));
    assertTrue(NumericPredicate.closeTo(10, 0.5).apply(10.5));
    // The tolerance includes its limit, so 10.5 passes, while NaN never does.
    assertFalse(NumericPredicate.closeTo(10, 0.5).apply(Double.NaN));
    assertTrue(OptionPredicate.found().apply(Optional.of(1)));
    assertFalse(OptionPredicate.found().apply(Optional.absent()));
    // compatibleWith checks assignability: an Integer is a Number, but not the other way round.
    assertTrue(ReflectionPredicate.compatibleWith(Number.class).apply(Integer.class));
    assertFalse(ReflectionPredicate.compatibleWith(Integer.class).apply(Number.class));

    ImmutableMultimap<String, Integer> multimap = ImmutableMultimap.of("a", 1, "a", 2);
    assertTrue(MultimapPredicate.hasSize(2).apply(multimap));
    // The order of entry constraints does not matter, but each entry of the multimap must take
    // one, so a single constraint fails against two entries.
    assertTrue(MultimapPredicate.containsOnly(MultimapPredicate.entry("a", 2), MultimapPredicate.entry("a", 1)).apply(multimap));
    assertFalse(MultimapPredicate.containsOnly(MultimapPredicate.entry("a", 1)).apply(multimap));
    assertTrue(MultimapPredicate.containsAll(MultimapPredicate.entry("a", 1)).apply(multimap));

    DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
    root.add(new DefaultMutableTreeNode("x"));
    root.add(new DefaultMutableTreeNode("y"));
    Predicate<DefaultMutableTreeNode> any = Predicates.alwaysTrue();
    // One predicate per child is needed: two children against one predicate fail.
    assertTrue(SwingTreePredicate.hasOnlyChildren(any, any).apply(root));
    assertFalse(SwingTreePredicate.hasOnlyChildren(any).apply(root));
  }
}
