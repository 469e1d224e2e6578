package com.oblevia.toolbox.location;

import com.oblevia.toolbox.util.Identity;

/**
 * A path to an UML element
 */
public interface UmlPath {
  /**
   * Parts run from the root to the element; getParent drops the last part.
   */
  Iterable<Identity> getParts();
  UmlPath getParent();

}
