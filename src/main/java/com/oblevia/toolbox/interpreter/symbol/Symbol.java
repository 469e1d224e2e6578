/*
 * Contract for a named callable in the interpreter; invoke throws MismatchException when the
 * arguments do not fit.
 */
package com.oblevia.toolbox.interpreter.symbol;

public interface Symbol {

    String getName();
    String getSignature();
    String getDescription();
    boolean supportKwArgs();
    Object invoke(Object... objects) throws MismatchException;

}
