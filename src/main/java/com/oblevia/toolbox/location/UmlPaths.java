/*
 * Builds UML paths and turns them into strings. Empty input gives the shared EMPTY_PATH, and
 * appending an identity makes a new path from the parent's parts plus the new one.
 */
package com.oblevia.toolbox.location;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;
import com.oblevia.toolbox.util.Identity;

import java.util.Arrays;
import java.util.Collections;

public final class UmlPaths {

  public static final UmlPath EMPTY_PATH = new UmlPathImpl(Collections.<Identity>emptyList());

  private UmlPaths() {}

  public static UmlPath createUmlPath(Identity ... parts) {
    return createUmlPath(Arrays.asList(parts));
  }

  public static UmlPath createUmlPath(Iterable<Identity> parts) {
    // Empty input reuses EMPTY_PATH instead of allocating a new path.
    if (Iterables.isEmpty(parts)) {
      return EMPTY_PATH;
    } else {
      return new UmlPathImpl(parts);
    }
  }

  public static UmlPath createUmlPath(UmlPath path, Identity identity) {
    // Calls the constructor directly, so the result is never EMPTY_PATH. For example, the path [a,
    // b] plus c gives [a, b, c].
    return new UmlPathImpl(Iterables.concat(path.getParts(), Arrays.asList(identity)));
  }

  public static UmlPath createUmlPath(Locatable parent, Identity identity) {
    // A null parent starts a new path that holds only the identity.
    if (parent != null) {
      return createUmlPath(parent.getUmlPath(), identity);
    } else {
      return createUmlPath(identity);
    }
  }

  public static String asString(UmlPath path) {
    // For example, parts named Model, Pkg and Class join to Model::Pkg::Class.
    return asString(path, "::");
  }

  public static String asString(UmlPath path, String separator) {
    return Joiner.on(separator).join(pathAsList(path));
  }

  public static Iterable<String> pathAsList(UmlPath path) {
    // The transform is lazy, so getName is called on the identities each time the result is
    // iterated.
    return Iterables.transform(path.getParts(), new Function<Identity, String>() {
      public String apply(Identity identity) {
        return identity.getName();
      }
    });
  }
}
