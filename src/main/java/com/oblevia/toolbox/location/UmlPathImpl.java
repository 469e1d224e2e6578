/*
 * A UML path backed by its own copied list of parts, which are exposed read-only.
 */
package com.oblevia.toolbox.location;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.oblevia.toolbox.util.Identity;

import java.util.List;

final class UmlPathImpl implements UmlPath {
  private final List<Identity> parts;

  UmlPathImpl(Iterable<Identity> parts) {
    this.parts = Lists.newArrayList(parts);
  }

  public Iterable<Identity> getParts() {
    return Iterables.unmodifiableIterable(parts);
  }

  public UmlPath getParent() {
    // A path with one part or none has EMPTY_PATH as its parent. For example, parts [a, b, c] give
    // the parent [a, b].
    if (parts.size() <=  1) {
      return UmlPaths.EMPTY_PATH;
    } else {
      // The constructor copies the sublist, so the parent does not share this list.
      return new UmlPathImpl(parts.subList(0, parts.size() - 1));
    }
  }
}
