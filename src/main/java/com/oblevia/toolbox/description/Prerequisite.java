/*
 * Immutable value object keyed on its text; equals and hashCode both use only the text, so
 * instances work as set members or map keys.
 */
package com.oblevia.toolbox.description;

/**
 * What must hold before a description applies, named by its text. Equal texts make equal
 * prerequisites, so removePrerequisite also takes one read back from the encoded form.
 */
public final class Prerequisite {
  private final String text;

  public Prerequisite(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof Prerequisite && text.equals(((Prerequisite) other).text);
  }

  @Override
  public int hashCode() {
    return text.hashCode();
  }
}
