/*
 * Unit tests for the text helpers: marker-based name interpolation with its syntax-error
 * locations, comment stripping, text-to-HTML conversion, alphanumeric sorting, wildcard patterns,
 * and pluggable object rendering. Each test builds its input directly and asserts exact output
 * strings. The one piece of shared state is the renderer registered with the global
 * RendererManager, which stays registered after its test.
 */
package com.oblevia.toolbox.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class TextTest {

  private static final NameResolver NAMES = new MapNameResolver(ImmutableMap.of("x", "1", "y", "2"));

  /**
   * Passes only if interpolation throws SyntaxErrorException at the given location. fail() throws
   * AssertionError, which the catch below does not take, so text that interpolates normally fails
   * the test.
   */
  private static void assertSyntaxError(StringParser parser, String text, int location) {
    try {
      new StringInterpolation(parser).interpolate(text, NAMES);
      fail(text);
    } catch (SyntaxErrorException e) {
      assertEquals(location, e.getErrorLocation());
    }
  }

  @Test
  public void interpolatesNamesBetweenSymmetricAndAsymmetricMarkers() {
    StringInterpolation percent = new StringInterpolation(new SymetricBaliseParser('%'));
    // Traced: "%%" gives a literal "%", "%x%" gives 1, "%y%" gives 2 and the unknown "%z%" gives
    // "null".
    assertEquals("a%b1 2null", percent.interpolate("a%%b%x% %y%%z%", NAMES));
    // Unbalanced markers are syntax errors; the expected location is 0 here, the start of the
    // text, and 3 in the next case, the index just after the closed "%x%".
    assertSyntaxError(new SymetricBaliseParser('%'), "ab %x", 0);
    assertSyntaxError(new SymetricBaliseParser('%'), "%x% b%", 3);

    StringInterpolation dollar = new StringInterpolation(new AsymetricTagParser("${", "}", '\\'));
    // In source terms, "\${y}" keeps the tag literally and "\\" yields one backslash, so the text
    // becomes 1-${y}-2\.
    assertEquals("1-${y}-2\\", dollar.interpolate("${x}-\\${y}-${y}\\\\", NAMES));
    // Both locations equal the text length: an unclosed tag in a 5-character text, then an escape
    // character with nothing after it in a 2-character text.
    assertSyntaxError(new AsymetricTagParser("${", "}", '\\'), "a ${x", 5);
    assertSyntaxError(new AsymetricTagParser("${", "}", '\\'), "a\\", 2);
  }

  @Test
  public void removesBlockAndLineComments() {
    // Line comments run from "--" to the end of the line and keep the newline; the space before
    // "--" stays, and only the outer whitespace of the whole result is trimmed.
    assertEquals("a \nb", CommentRemover.removeComments(" a -- one\nb -- two "));
    assertEquals("a  b", CommentRemover.removeComments("a /* x */ b /* y */"));
  }

  @Test
  public void convertsTextToHtmlKeepingKnownTags() {
    // Known tags pass through, the unknown <x> is escaped, a newline becomes <br/>, a run of two
    // spaces becomes "&nbsp; " and <br> is written as <br/>.
    assertEquals("<b>a</b> &lt;x&gt;<br/>&nbsp; c<br/>", HtmlConverter.toHtml("<b>a</b> <x>\n  c<br>"));
    assertEquals("<font color=\"#ff0000\">r</font>", HtmlConverter.toHtml("<font color=\"#ff0000\">r</font>"));
    // Newlines inside a list stay raw, while the one after </ul> becomes <br/>.
    assertEquals("<ul>\n<li>i</li></ul><br/>", HtmlConverter.toHtml("<ul>\n<li>i</li></ul>\n"));
    assertEquals("<span class=\"x\">there</span> now", HtmlConverter.toHtml("<span class=\"x\">there</span> now"));
    // A </ol> with no open list does not start list context, so the newline after it still becomes
    // <br/>.
    assertEquals("a</ol><br/>b<ol>\n<li>i</li></ol>", HtmlConverter.toHtml("a</ol>\nb<ol>\n<li>i</li></ol>"));
  }

  @Test
  public void sortsStringsWithTrailingNumbersByValue() {
    // Expected order: case is ignored ("Item2" falls between "item" and "item10"), trailing
    // numbers compare by value so 2 precedes 10, and the 14-digit numbers, which exceed the int
    // range, still order correctly.
    List<String> names = Lists.newArrayList("item10", "b", "Item2", "item", "a", "item20261215120000", "item20261215110000");
    Collections.sort(names, StringComparator.ALPHANUMERIC_COMPARATOR);
    assertEquals(Arrays.asList("a", "b", "item", "Item2", "item10", "item20261215110000", "item20261215120000"), names);
  }

  @Test
  public void wildcardsMatchSetsAlternativesAndEscapes() {
    // ? matches one character, [0-9] one character from a set, and {txt,log} either alternative.
    assertTrue(new Wildmat("f?le[0-9].{txt,log}").matches("file7.log"));
    assertFalse(new Wildmat("f?le[0-9].{txt,log}").matches("file7.xml"));
    assertTrue(new Wildmat("[^a]b").matches("cb"));
    assertFalse(new Wildmat("[^a]b").matches("ab"));
    // Characters outside the wildcard syntax, such as , ^ $ ( ) and ., match only themselves.
    assertTrue(new Wildmat("a,b^c$").matches("a,b^c$"));
    assertTrue(new Wildmat("report (1).txt").matches("report (1).txt"));
    // A backslash makes the following * literal, so "ab" no longer matches.
    assertTrue(new Wildmat("a\\*").matches("a*"));
    assertFalse(new Wildmat("a\\*").matches("ab"));
    assertTrue(new Wildmat("A*", Wildmat.Modifier.CASE_INSENSITIVE).matches("abc"));
    // Nested sets, alternatives inside a set and an unclosed brace are all rejected when the
    // pattern is built.
    for (String bad : Arrays.asList("[a[b]]", "[{a}]", "{a")) {
      try {
        new Wildmat(bad);
        fail(bad);
      } catch (IllegalArgumentException expected) {
      }
    }
  }

  @Test
  public void rendersObjectsWithTheFirstRendererThatHandlesThem() {
    // Registers on the shared singleton, so this renderer also applies to every later render call
    // in the same run.
    RendererManager.instance().registerRenderer(new Renderer() {
      @Override public boolean handle(Object object) {
        return object instanceof Integer;
      }

      @Override public String render(Object object) {
        return "#" + object;
      }
    });
    // Only the Integer goes to the custom renderer; the list and the nested list are rendered
    // element by element, null appears as "null" and the string appears as it is.
    assertEquals("[#1, null, [a]]", RendererManager.instance().render(Arrays.asList(1, null, Arrays.asList("a"))));
    // The first three arguments act as prefix, separator and suffix around the items 1 and 2.
    assertEquals("(1, 2) end", SmartStringBuilder.buildString().append("(", ", ", ")", 1, 2).append(" end").get());
  }
}
