/*
 * A step holding one string of subtype calls, which may be replaced; copy builds a new step with
 * the same string.
 */
package com.oblevia.toolbox.description;

public class SubCallsStepDescription implements IStepDescription {
  private String subtypeCalls;

  public SubCallsStepDescription(String subtypeCalls) {
    this.subtypeCalls = subtypeCalls;
  }

  public String getSubtypeCalls() {
    return subtypeCalls;
  }

  public void setSubtypeCalls(String subtypeCalls) {
    this.subtypeCalls = subtypeCalls;
  }

  @Override
  public IStepDescription copy() {
    return new SubCallsStepDescription(subtypeCalls);
  }
}
