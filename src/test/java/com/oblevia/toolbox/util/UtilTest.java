/*
 * Unit tests for the identifier, identity and range utilities, value holders, hash building and
 * exception message extraction. Identity tests cover parsing "name##id" text, rendering it back,
 * choosing a fallback identifier and a serialization round trip. Range parse errors are checked
 * through their translated messages.
 */
package com.oblevia.toolbox.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.base.Predicates;
import com.oblevia.toolbox.i18n.TranslatorUtils;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.SerializationUtils;
import org.junit.Test;

public class UtilTest {

  @Test
  public void identifiersAndIdentities() {
    // Blank text yields the shared null identifier instance itself.
    assertSame(Identifier.NULL_IDENTIFIER, Identifier.id(" "));
    assertEquals("a:b", Identifier.combine(Identifier.id("a"), Identifier.id("b")).asString());
    assertEquals("id(a)", Identifier.id("a").toString());
    assertTrue(Identifier.id("a").compareTo(Identifier.id("b")) < 0);
    assertFalse(Identifier.randomUUID().equals(Identifier.randomUUID()));
    // Candidates run x, x_1, x_2 and so on; the predicate marks names as taken, and the first name
    // not taken, x_2, is returned.
    assertEquals("x_2", IdentifierUtils.findIdentifier(IdentifierUtils.numberedIdentifier("x"), Predicates.in(Arrays.asList("x", "x_1"))));
    assertTrue(IdentifierUtils.sameIdentifiers(null, null));
    assertFalse(IdentifierUtils.sameIdentifiers(Identifier.id("a"), null));

    // Spaces around "##" are trimmed. Rendering joins the parts without spaces.
    Identity login = IdentityUtils.parseIdentity("Login ## L1");
    assertEquals("Login", login.getName());
    assertEquals(Identifier.id("L1"), login.getIdentifier());
    assertEquals("Login##L1", IdentityUtils.renderIdentity(login));
    // With no separator, the text serves as both name and identifier.
    assertEquals(Identifier.id("Solo"), IdentityUtils.parseIdentity("Solo").getIdentifier());
    assertEquals("", IdentityUtils.renderIdentity(IdentityUtils.parseIdentity(" ")));
    try {
      // More than one separator is rejected.
      IdentityUtils.parseIdentity("a##b##c");
      fail();
    } catch (IllegalArgumentException expected) {
    }
    Identity unnamed = IdentityUtils.newIdentity(Identifier.NULL_IDENTIFIER, "Named");
    // With a null identifier, DEFAULT_TO_NAME derives the identifier from the name. An identity
    // that already has an identifier keeps it under DEFAULT_TO_RANDOM.
    assertEquals(Identifier.id("Named"), IdentityUtils.getIdentifier(unnamed, IdentityUtils.DEFAULT_TO_NAME));
    assertEquals(Identifier.id("L1"), IdentityUtils.getIdentifier(login, IdentityUtils.DEFAULT_TO_RANDOM));
    assertEquals("Login", IdentityUtils.toName().apply(login));

    List<Identity> copies = SerializableIdentity.from(Arrays.asList(login));
    // A serialization round trip must keep both name and identifier.
    Identity copy = (Identity) SerializationUtils.clone((SerializableIdentity) copies.get(0));
    assertEquals("Login", copy.getName());
    assertEquals(Identifier.id("L1"), copy.getIdentifier());
  }

  @Test
  public void integerRangesParseAndReportTranslatedErrors() {
    // Surrounding spaces are ignored. A null default is allowed here because the text is not
    // empty.
    IntegerRange range = IntegerRange.parse(" -5 .. 10 ", null);
    assertEquals(IntegerRange.range(-5, 10), range);
    assertTrue(range.contains(10));
    assertFalse(range.contains(11));
    assertTrue(range.includes(IntegerRange.range(0, 10)));
    // Bounds are inclusive, so ranges that share only 10 still overlap.
    assertFalse(range.disjoins(IntegerRange.range(10, 20)));
    assertTrue(range.disjoins(IntegerRange.range(11, 20)));
    // Empty text returns the given default instance itself.
    assertSame(IntegerRange.DEFAULT_RANGE, IntegerRange.parse("", IntegerRange.DEFAULT_RANGE));
    assertParseError("1..x", "Malformed range \"1..x\": expected min..max");
    assertParseError("5", "Malformed range \"5\": expected min..max");
    assertParseError("5..1", "Range \"5..1\": the minimum is greater than the maximum");
  }

  /**
   * Passes only if parsing fails, and compares the translated message rather than the exception
   * type alone.
   */
  private static void assertParseError(String text, String message) {
    try {
      IntegerRange.parse(text, null);
      fail(text);
    } catch (IntegerRange.ParseException e) {
      assertEquals(message, TranslatorUtils.translate(e));
    }
  }

  @Test
  public void holdersHashesAndExceptionMessages() {
    MutableValue<String> holder = new MutableValue<String>("a");
    // remove returns the held value and leaves the holder unset.
    assertEquals("a", holder.remove());
    assertFalse(holder.isSet());
    assertEquals("b", ObjectUtils.defaultIfNull(null, "b"));

    assertEquals("900150983cd24fb0d6963f7d28e17f72", StrongHashCodeBuilder.hash("abc"));
    // Pieces are concatenated before hashing, so "ab"+"c" and "a"+"bc" give the same digest.
    assertEquals(StrongHashCodeBuilder.hash("ab", "c"), StrongHashCodeBuilder.hash(Arrays.asList("a", "bc")));
    // asString(4) gives the prefix followed by the first four hex digits of the digest.
    assertEquals("p-9001", new StrongHashCodeBuilder("p-").append("abc").asString(4));
    // The bytes of "abc" give the same digest as the string. asIdentifier(0) is expected to yield
    // its first two digits.
    assertEquals(Identifier.id("90"), new StrongHashCodeBuilder().append("abc".getBytes()).asIdentifier(0));

    assertEquals("outer", ExceptionUtils.extractMessage(new RuntimeException("outer", new Exception("inner"))));
    // A missing message falls back to the cause's message; a NullPointerException gives "Critical
    // error" even though it has a message, and no message anywhere gives null.
    assertEquals("inner", ExceptionUtils.extractMessage(new RuntimeException(null, new Exception("inner"))));
    assertEquals("Critical error", ExceptionUtils.extractMessage(new NullPointerException("npe")));
    assertNull(ExceptionUtils.extractMessage(new RuntimeException()));
  }
}
