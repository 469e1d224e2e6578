/*
 * A fire-and-forget remote call: the receiving executor runs it through visitAsynchronousCall and
 * never sends a reply back.
 */
package com.oblevia.toolbox.pipe;

/**
 * Appel reparti a une machine distante dont le resultat n'est pas attendu
 */
public final class AsynchronousCall extends PipableCall {

  private static final long serialVersionUID = 0L;

  public AsynchronousCall(String methodName, Object... arguments) {
    super(methodName, arguments);
  }

  @Override
  public void accept(Visitor visitor) {
    visitor.visitAsynchronousCall(this);
  }

}
