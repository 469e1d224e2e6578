/*
 * Interpreter error raised when a call uses a name that no registered symbol has.
 */
package com.oblevia.toolbox.interpreter.symbol;

import com.oblevia.toolbox.interpreter.InterpreterException;

public class SymbolNotFoundException extends InterpreterException {

    public SymbolNotFoundException(String symbol) {
        super("Unknown symbol '" + symbol + "'");
    }

}
