/*
 * A location given by a free-text description and a resource name, both returned exactly as passed
 * in. Visitors reach it through visitDefaultLocation.
 */
package com.oblevia.toolbox.location;

public final class DefaultLocation implements Location {
  private final String description;
  private final String resource;

  public DefaultLocation(String description, String resource) {
    this.resource = resource;
    this.description = description;
  }

  public String describe() {
    return description;
  }

  public String getResource() {
    return resource;
  }

  public <T> T accept(Visitor<T> visitor) {
    return visitor.visitDefaultLocation(this);
  }
}
