package com.oblevia.toolbox.string;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;

import java.util.Arrays;

/**
 * Adds a few missing string utilities in existing tools-box. 
 */
public final class StringUtils {
  private StringUtils() {}
  /**
   * Removes characters <code>skipCharacter</code> from begining and ending of text <code>text</code>.
   * 
   * @param text the text to trim
   * @param skipCharacter the trim character
   * @return the trimed text.
   */
  public static String trim(String text, char skipCharacter) {
    // Example: trim("--a-b--", '-') gives "a-b". The lazy middle group lets the trailing run fall
    // into the third group. Text with a line break inside is returned unchanged, since . stops at
    // line terminators.
    return text.replaceAll(String.format("^(%s*)(.*?)(%s*)$", protect(skipCharacter), protect(skipCharacter)), "$2");
  }
  /**
   * Protects character <code>skipCharacter</code>.
   * @param skipCharacter the character to protect.
   * @return a string containing the protected character.
   */
  public static String protect(char skipCharacter) {
    // Only these characters are escaped with a backslash. Any other character is put into the
    // pattern as is.
    if(Arrays.asList('\\', '.', '$', '^', '+', '(', ')', '[', ']', '*', '?', '{', '}', '|').contains(skipCharacter)) {
      return String.format("\\%s", skipCharacter);
    }
    return ""+skipCharacter;
  }
  /**
   * Concatenates <code>elements</code> using <code>toString</code>
   * function to convert elements to string representation.
   *  
   * @param separator the element separator
   * @param elements the elements to join
   * @param toString the string conversion function
   * @return the joined strings.
   */
  public static <T> String join(String separator, Iterable<T> elements, Function<? super T, String> toString) {
    // Conversion happens lazily while joining. A null result from toString makes Joiner throw.
    return Joiner.on(separator).join(Iterables.transform(elements, toString));
  }
}
