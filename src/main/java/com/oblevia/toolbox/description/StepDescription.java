/*
 * Immutable single-text step; copy always returns a distinct instance, while the immutable text
 * string itself is shared.
 */
package com.oblevia.toolbox.description;

/**
 * A plain step of a MultiStepDescription: its text. copy builds a new step with the same text.
 */
public class StepDescription implements IStepDescription {
  private final String text;

  public StepDescription(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

  @Override
  public IStepDescription copy() {
    return new StepDescription(text);
  }
}
