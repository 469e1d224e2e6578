/*
 * Tests the parsing of search expressions into predicates over a SearchSubject, and the rewriting
 * of an expression when a term is added under conflict rules. A subject only answers whether it
 * has a property. The expression's terms, which may carry a sign, become constraints on those
 * answers.
 */
package com.oblevia.toolbox.matcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import org.junit.Test;

public class SearchExpressionTest {

  /**
   * Builds a subject whose properties are exactly the given strings.
   */
  private static SearchSubject subject(String... properties) {
    final Set<String> set = ImmutableSet.copyOf(properties);
    return new SearchSubject() {
      @Override public boolean hasProperty(String property) {
        return set.contains(property);
      }
    };
  }

  @Test
  public void signsRequireOrExcludeAndBareTermsNeedOne() {
    // "+a" is required and "-b" is excluded. The unsigned c and d need at least one of them
    // present, so {a} fails and {a, c} passes. A lone "-" and doubled spaces add no constraint.
    Predicate<SearchSubject> predicate = SearchExpressionParser.parseExpression("+a  -b c d -");
    assertTrue(predicate.apply(subject("a", "c")));
    assertTrue(predicate.apply(subject("a", "d")));
    assertFalse(predicate.apply(subject("a")));
    assertFalse(predicate.apply(subject("a", "c", "b")));
    assertFalse(predicate.apply(subject("c")));
    // A blank expression accepts every subject, even one with no properties.
    assertTrue(SearchExpressionParser.parseExpression(" ").apply(subject()));
    assertTrue(SearchExpressionParser.parseExpression("+a").apply(subject("a")));
  }

  @Test
  public void tableFiltersStayWholeAndComeLast() {
    // A bracketed table filter stays one term despite the spaces, commas or quotes inside it. When
    // the expression is split, such filters are placed after the plain terms and keep their signs.
    Predicate<SearchSubject> predicate = SearchExpressionParser.parseExpression("-[Table,x y] a +[\"T 2\"]");
    assertTrue(predicate.apply(subject("a", "[\"T 2\"]")));
    assertFalse(predicate.apply(subject("a", "[\"T 2\"]", "[Table,x y]")));
    assertEquals("a, -[Table,x y], +[\"T 2\"]",
        String.join(", ", SearchExpressionParser.splitConstraints("-[Table,x y] a +[\"T 2\"]")));
  }

  @Test
  public void updateReplacesConflictingTermsByRule() {
    // The rules say RootTest conflicts with both Test and Other.
    ImmutableMultimap<String, String> rules = ImmutableMultimap.of("RootTest", "Test", "RootTest", "Other");
    // Adding RootTest removes Test and Other and takes the place of the first one removed. When
    // neither is present, the term is appended. A term without rules is appended as is, and a
    // blank term changes nothing.
    assertEquals("a RootTest b", SearchExpressionUpdater.update("a Test b Other", "RootTest", rules));
    assertEquals("a b RootTest", SearchExpressionUpdater.update("a b", "RootTest", rules));
    assertEquals("a Test", SearchExpressionUpdater.update("a", "Test", rules));
    assertEquals("a", SearchExpressionUpdater.update("a", " ", rules));
  }
}
