/*
 * Checks that derived tokens keep a link to their source token along with its line and image, and
 * that token equality depends on both source and tag.
 */
package com.oblevia.toolbox.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LightTokenTest {

  @Test
  public void derivedTokensKeepTheirSourcePositionAndDifferByTag() {
    LightToken source = LightTokenFactory.createLightToken(4, 2, "name");
    // Derives twice, first with the tag "a" and then with String.class; getSource still reaches
    // the original through the chain.
    LightToken derived = LightTokenFactory.deriveSourceLightToken(LightTokenFactory.deriveSourceLightToken(source, "a"), String.class);
    assertSame(source, LightTokenUtils.getSource(derived));
    assertEquals(4, derived.getLine());
    assertEquals("name", derived.getImage());
    // Two tokens derived from the same source with the same tag are equal, while a different tag,
    // or comparing the source with a derived token, gives inequality.
    assertEquals(LightTokenFactory.deriveSourceLightToken(source, "a"), LightTokenFactory.deriveSourceLightToken(source, "a"));
    assertFalse(LightTokenFactory.deriveSourceLightToken(source, "a").equals(LightTokenFactory.deriveSourceLightToken(source, "b")));
    assertFalse(source.equals(LightTokenFactory.deriveSourceLightToken(source, "a")));
    assertEquals(LightTokenFactory.unlocatedToken(""), LightTokenFactory.undefinedToken());
    // Every call to createUniqueLightToken yields a token unequal to any other.
    assertFalse(LightTokenFactory.createUniqueLightToken().equals(LightTokenFactory.createUniqueLightToken()));
  }
}
