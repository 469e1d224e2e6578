/*
 * Holds the state shared by remote calls: the target method name and its arguments, which must be
 * serializable for the call to be written. toString uses deepToString so nested arrays print.
 */
package com.oblevia.toolbox.pipe;

import java.util.Arrays;

/**
 * Representation serialisable des appels reseaux
 */
public abstract class PipableCall implements Pipable {

  private static final long serialVersionUID = 0L;

  public final String methodName;
  public final Object[] arguments;

  protected PipableCall(String methodName, Object... arguments) {
    this.methodName = methodName;
    this.arguments = arguments;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + ", methodName=" + methodName + ", arguments=" + Arrays.deepToString(arguments);
  }

}
