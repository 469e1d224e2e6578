/*
 * A visitor that returns the same value for every kind of location. A subclass can override just
 * the visit methods it needs and fall back to the default value for the others.
 */
package com.oblevia.toolbox.location;

public class DefaultLocationVisitor<T> implements Location.Visitor<T> {
  private final T defaultValue;

  public DefaultLocationVisitor(T defaultValue) {
    this.defaultValue = defaultValue;
  }

  public T visitFileLocation(FileLocation location) {
    return defaultValue;
  }

  public T visitUmlLocation(UmlLocation location) {
    return defaultValue;
  }

  public T visitDefaultLocation(DefaultLocation location) {
    return defaultValue;
  }
}
