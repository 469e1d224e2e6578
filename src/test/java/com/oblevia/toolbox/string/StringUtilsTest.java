/*
 * Tests that StringUtils.trim strips a given character from both ends only, keeping inner ones,
 * and that join turns each element into text through a function before joining with a separator.
 */
package com.oblevia.toolbox.string;

import static org.junit.Assert.assertEquals;

import com.google.common.base.Function;

import java.util.Arrays;

import org.junit.Test;

public class StringUtilsTest {

  @Test
  public void trimsACharacterAndJoinsWithAFunction() {
    assertEquals("a-b", StringUtils.trim("--a-b--", '-'));
    // Dot, dollar, star and question mark are all handled as plain characters; a string made only
    // of the character trims to empty.
    assertEquals("a.b", StringUtils.trim("..a.b.", '.'));
    assertEquals("", StringUtils.trim("$$", '$'));
    assertEquals("a*b", StringUtils.trim("**a*b**", '*'));
    assertEquals("a", StringUtils.trim("??a?", '?'));
    assertEquals("1+2+3", StringUtils.join("+", Arrays.asList(1, 2, 3), new Function<Integer, String>() {
      @Override public String apply(Integer value) {
        return String.valueOf(value);
      }
    }));
  }
}
