package com.oblevia.toolbox.location;

/**
 * Are objects which location can be resolved.
 *
 */
public interface Locatable {

  /**
   * Used by UmlPaths.createUmlPath as the parent path when building a child's path.
   */
  UmlPath getUmlPath();
}
