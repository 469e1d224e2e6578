/*
 * Tests how locations describe themselves and how UML paths are built. A file location prints its
 * absolute path. A UML location prints its path, with its context as a prefix and the token's line
 * and column after it when those are given. A UmlPath is extended one identity at a time and
 * shortened by getParent.
 */
package com.oblevia.toolbox.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.oblevia.toolbox.location.UmlLocation.UmlLocationContext;
import com.oblevia.toolbox.token.LightTokenFactory;
import com.oblevia.toolbox.util.IdentityUtils;

import java.io.File;

import org.junit.Test;

public class LocationTest {

  @Test
  public void locationsDescribeThemselves() {
    File file = new File("/data/model.xml");
    assertEquals("file " + file.getAbsolutePath(), new FileLocation(file).describe());
    assertEquals("Pkg::Cls", UmlLocations.newUmlLocation("Pkg::Cls").describe());
    assertEquals("Pkg::Cls, line 1234, column 7",
        UmlLocations.newUmlLocation("Pkg::Cls", UmlLocationContext.NONE, LightTokenFactory.createLightToken(1234, 7, "x")).describe());
    assertEquals("guard: Pkg::Cls, line 1234, column 7",
        UmlLocations.newUmlLocation("Pkg::Cls", UmlLocationContext.GUARD, LightTokenFactory.createLightToken(1234, 7, "x")).describe());
    assertEquals("guard: Pkg::Cls", UmlLocations.newUmlLocation("Pkg::Cls", UmlLocationContext.GUARD).describe());
    assertEquals("action: Pkg::Cls, line 2, column 5",
        UmlLocations.newActionTableLocation("Pkg::Cls", UmlLocationContext.ACTION, LightTokenFactory.createLightToken(1, 4, "x"), 0).describe());
    assertEquals("plain", new DefaultLocation("plain", "r").describe());
  }

  @Test
  public void umlPathsJoinTheirPartsAndDropTheLastForTheParent() {
    // Builds Pkg::Cls by adding Cls to the one-part path of Pkg.
    UmlPath path = UmlPaths.createUmlPath(UmlPaths.createUmlPath(IdentityUtils.newIdentity("Pkg")), IdentityUtils.newIdentity("Cls"));
    assertEquals("Pkg::Cls", UmlPaths.asString(path));
    assertEquals("Pkg", UmlPaths.asString(path.getParent()));
    // The parent of a one-part path is the shared EMPTY_PATH constant itself, not an equal copy.
    assertSame(UmlPaths.EMPTY_PATH, path.getParent().getParent());
    // A Locatable supplies its own path to extend, and the separator argument replaces the default
    // "::".
    assertEquals("Pkg/Cls/op", UmlPaths.asString(UmlPaths.createUmlPath(new Locatable() {
      @Override public UmlPath getUmlPath() {
        return path;
      }
    }, IdentityUtils.newIdentity("op")), "/"));
  }
}
