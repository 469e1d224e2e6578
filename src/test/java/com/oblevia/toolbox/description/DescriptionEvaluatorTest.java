/*
 * Tests template filling and error reporting of DescriptionEvaluator, using a map-backed model and
 * an error listener that records each error as kind, name and line:column.
 */
package com.oblevia.toolbox.description;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableMap;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class DescriptionEvaluatorTest {

  /**
   * Model backed by a plain map: getProperty gives null and isProperty false for an absent
   * attribute.
   */
  private static final class Model implements DescriptionEvaluatorModel {
    private final String value;
    private final Map<String, String> properties;

    Model(String value, Map<String, String> properties) {
      this.value = value;
      this.properties = properties;
    }

    @Override public String getValue() {
      return value;
    }

    @Override public String getProperty(String attribute) {
      return properties.get(attribute);
    }

    @Override public boolean isProperty(String attribute) {
      return properties.containsKey(attribute);
    }
  }

  /**
   * Appends every reported error to one string, so a test can compare the whole sequence of
   * reports.
   */
  private static final class Errors implements DescriptionEvaluatorError {
    final StringBuilder seen = new StringBuilder();

    @Override public void SyntaxError(String template, int line, int column) {
      seen.append("syntax ").append(line).append(':').append(column);
    }

    @Override public void MissingParameterError(String template, String parameterName, int line, int column) {
      seen.append("parameter ").append(parameterName).append(' ').append(line).append(':').append(column);
    }

    @Override public void MissingAttributeError(String template, String parameterName, String attributeName, int line, int column) {
      seen.append("attribute ").append(parameterName).append('.').append(attributeName).append(' ').append(line).append(':').append(column);
    }
  }

  /**
   * Binds only user, with an age property, so any other parameter or attribute is missing; a
   * failing template must render as an empty string.
   */
  private static String firstError(String template) {
    DescriptionEvaluator evaluator = new DescriptionEvaluator(template);
    evaluator.setAttribute("user", new Model("bob", ImmutableMap.of("age", "7")));
    Errors errors = new Errors();
    evaluator.addErrorListener(errors);
    assertEquals("", evaluator.getString());
    return errors.seen.toString();
  }

  @Test
  public void fillsValuesAndAttributes() {
    // A lone $ and a $ pair enclosing a space are left as plain text, not read as parameters.
    DescriptionEvaluator evaluator = new DescriptionEvaluator("$user$ is $user.age$, costs 5$ and $a b$");
    evaluator.setAttributes(ImmutableMap.<String, DescriptionEvaluatorModel>of(
        "user", new Model("bob", ImmutableMap.of("age", "7")),
        "spare", new Model("x", Collections.<String, String>emptyMap())));
    assertTrue(evaluator.checkValid());
    // A second check gives the same answer, so checkValid can be called repeatedly.
    assertTrue(evaluator.checkValid());
    assertEquals("bob is 7, costs 5$ and $a b$", evaluator.getString());
    // spare is bound but never referenced, so it is the only unused attribute.
    assertEquals(Collections.singleton("spare"), evaluator.getUnused());
  }

  @Test
  public void reportsTheFirstErrorWithItsLineAndColumn() {
    // Lines and columns are zero-based, with the column counted from the start of the error's own
    // line.
    assertEquals("parameter x 0:0", firstError("$x$"));
    // Only the first error is reported: x at column 6, while the missing y is never mentioned.
    assertEquals("parameter x 0:6", firstError("hello $x$ world $y$"));
    assertEquals("parameter x 2:0", firstError("a\nb\n$x$"));
    assertEquals("parameter x 1:0", firstError("ab\n$x$"));
    // An attribute error is placed at its opening $, column 3 in "Hi $user.name$".
    assertEquals("attribute user.name 0:3", firstError("Hi $user.name$"));
    assertEquals("syntax 1:1", firstError("$user$\n $user.$"));
    // A name starting with - is a syntax error, reported at the opening $.
    assertEquals("syntax 0:0", firstError("$-x$"));
    // With no attributes bound, $x$ fails validation.
    assertFalse(new DescriptionEvaluator("$x$").checkValid());
  }
}
