/*
 * Static factories for Guava string predicates. Each returns an anonymous Predicate that captures
 * the factory argument, and most override toString to print the factory call for readable output.
 * The whitespace-insensitive checks share two helpers that strip all whitespace from both sides
 * before comparing. Null handling differs by factory: the commons-lang based ones accept null,
 * while those calling String methods directly need a non-null element.
 */
package com.oblevia.toolbox.predicate;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.oblevia.toolbox.text.Wildmat;

import java.util.Arrays;
import java.util.Collection;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import org.apache.commons.lang.StringUtils;

public final class StringPredicate {

  private StringPredicate() {
  }

  /**
   * apply calls String.isEmpty directly, so a null element throws NullPointerException instead of
   * giving false.
   */
  public static Predicate<String> isEmpty() {
    return new Predicate<String>() {
      @Override
      public boolean apply(String element) {
        return element.isEmpty();
      }

      @Override
      public String toString() {
        return "isEmpty()";
      }
    };
  }

  /**
   * Null, empty and whitespace-only strings all count as blank.
   */
  public static Predicate<String> isBlank() {
    return new Predicate<String>() {
      @Override
      public boolean apply(String element) {
        return StringUtils.isBlank(element);
      }

      @Override
      public String toString() {
        return "isBlank()";
      }
    };
  }

  /**
   * Null-safe: two nulls are equal, and null never equals a non-null reference.
   */
  public static Predicate<String> equalsIgnoringCase(final String reference) {
    return new Predicate<String>() {
      @Override
      public boolean apply(String element) {
        return StringUtils.equalsIgnoreCase(element, reference);
      }

      @Override
      public String toString() {
        return "equalsIgnoringCase(" + reference + ')';
      }
    };
  }

  public static Predicate<String> equalsIgnoringWhitespace(final String reference) {
    return new Predicate<String>() {
      @Override
      public boolean apply(String element) {
        return equalsIgnoringWhitespaces(element, reference);
      }

      @Override
      public String toString() {
        return "equalsIgnoringWhitespace(" + reference + ')';
      }
    };
  }

  /**
   * Single quotes in the reference become double quotes on every apply, and then whitespace is
   * dropped from both sides, so reference a = 'x' matches element a="x".
   */
  public static Predicate<String> equalsIgnoringWhitespaceAndQuoteType(final String reference) {
    return new Predicate<String>() {
      @Override
      public boolean apply(String element) {
        return equalsIgnoringWhitespaces(element, reference.replaceAll("'", "\""));
      }

      @Override
      public String toString() {
        return "equalsIgnoringWhitespace(" + reference + ')';
      }
    };
  }

  /**
   * "a b" equals "ab" here; two nulls compare equal, while one null and one non-null do not.
   */
  public static boolean equalsIgnoringWhitespaces(String element, String reference) {
    return StringUtils.equals(StringUtils.deleteWhitespace(element), StringUtils.deleteWhitespace(reference));
  }

  public static Predicate<String> contains(final String substring) {
    return new Predicate<String>() {
      @Override
      public boolean apply(String element) {
        return StringUtils.contains(element, substring);
      }

      @Override
      public String toString() {
        return "contains(" + substring + ')';
      }
    };
  }

  public static Predicate<String> containsIgnoringWhitespace(final String substring) {
    return new Predicate<String>() {
      @Override
      public boolean apply(String element) {
        return containsIgnoringWhitespace(element, substring);
      }

      @Override
      public String toString() {
        return "containsIgnoringWhitespace(" + substring + ')';
      }
    };
  }

  /**
   * Stops at the first substring that is not found; with no substrings at all, every element
   * passes.
   */
  public static Predicate<String> containsAllIgnoringWhitespace(final String... substrings) {
    return new Predicate<String>() {
      @Override
      public boolean apply(String element) {
        for (String substring : substrings) {
          if (!containsIgnoringWhitespace(element, substring)) return false;
        }
        return true;
      }

      @Override
      public String toString() {
        return "containsAllIgnoringWhitespace([" + PredicateHelper.COMMA_JOINER.join(substrings) + "])";
      }
    };
  }

  /**
   * Counts non-overlapping occurrences: each hit cuts the working string just past the match, and
   * after that many hits the rest must hold no further occurrence. For "ababab" and "ab", times 3
   * gives true, times 2 leaves "ab" and gives false, and times 0 gives true only when the
   * substring is absent.
   */
  public static Predicate<String> contains(final String substring, final int times) {
    return new Predicate<String>() {
      @Override
      public boolean apply(String element) {
        String workingString = element;
        for (int i = 1; i <= times; i++) {
          int index = workingString.indexOf(substring);
          // Fewer occurrences than times fails early.
          if (index == -1) return false;
          workingString = workingString.substring(index + substring.length());
        }
        return !StringUtils.contains(workingString, substring);
      }

      @Override
      public String toString() {
        return "contains(" + substring + ", x" + times + ')';
      }
    };
  }

  /**
   * A null element gives false instead of throwing.
   */
  public static Predicate<String> startsWith(final String prefix) {
    return new Predicate<String>() {
      @Override
      public boolean apply(String element) {
        return element != null && element.startsWith(prefix);
      }

      @Override
      public String toString() {
        return "startsWith(" + prefix + ')';
      }
    };
  }

  /**
   * A null element gives false instead of throwing.
   */
  public static Predicate<String> endsWith(final String suffix) {
    return new Predicate<String>() {
      @Override
      public boolean apply(String element) {
        return element != null && element.endsWith(suffix);
      }

      @Override
      public String toString() {
        return "endsWith(" + suffix + ')';
      }
    };
  }

  public static Predicate<String> match(final String pattern, final Wildmat.Modifier... modifiers) {
    // The bare pattern "*" short-circuits to Guava's always-true predicate and builds no Wildmat.
    if (StringUtils.equals("*", pattern)) {
      return Predicates.alwaysTrue();
    }
    return new Predicate<String>() {
      // Built once per predicate and reused by every apply.
      private final Wildmat wildmat = new Wildmat(pattern, modifiers);

      @Override
      public boolean apply(String element) {
        return wildmat.matches(element);
      }

      @Override
      public String toString() {
        return "match(" + pattern + ')';
      }
    };
  }

  /**
   * The regex is compiled when the factory is called, so a bad pattern fails here rather than in
   * apply. matches() requires the whole element to match, not just a part of it.
   */
  public static Predicate<String> matchRegexp(final String pattern) {
    final Pattern regexp = Pattern.compile(pattern);
    return new Predicate<String>() {
      @Override
      public boolean apply(String element) {
        return regexp.matcher(element).matches();
      }

      @Override
      public String toString() {
        return "matchRegexp(" + pattern + ')';
      }
    };
  }

  /**
   * Arrays.asList wraps the array without copying, so later writes to that array change what the
   * predicate accepts.
   */
  public static Predicate<String> isOneOf(final String... values) {
    return isOneOf(Arrays.asList(values));
  }

  /**
   * Keeps the given collection itself, so membership follows that collection's contains and any
   * later changes to it.
   */
  public static Predicate<String> isOneOf(final Collection<String> values) {
    return new Predicate<String>() {
      @Override
      public boolean apply(String element) {
        return values.contains(element);
      }

      @Override
      public String toString() {
        return "isOneOf([" + PredicateHelper.COMMA_JOINER.join(values) + "])";
      }
    };
  }

  /**
   * Both sides lose all whitespace first, so "a b c" contains " bc"; a null element gives false.
   */
  private static boolean containsIgnoringWhitespace(String element, String substring) {
    return StringUtils.contains(StringUtils.deleteWhitespace(element), StringUtils.deleteWhitespace(substring));
  }
  
  /**
   * Null-safe through StringUtils.startsWithIgnoreCase; with no toString override, it prints with
   * Object's default toString.
   */
  public static Predicate<String> startsWithIgnoringCase(final String prefix) {
	    return new Predicate<String>() {
	      @Override
	      public boolean apply(@Nullable String input) {
	        return StringUtils.startsWithIgnoreCase(input, prefix);
	      }
	    };
	  }
}
