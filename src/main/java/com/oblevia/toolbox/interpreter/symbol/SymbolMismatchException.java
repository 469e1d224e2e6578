package com.oblevia.toolbox.interpreter.symbol;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;
import com.oblevia.toolbox.interpreter.InterpreterException;

import java.util.Arrays;

/**
 * The message lists each argument's simple class name, or null, for example "bad signature for
 * symbol 'max' and arguments (Integer, String)". With no arguments the list is "()".
 */
public class SymbolMismatchException extends InterpreterException {

    public SymbolMismatchException(String symbol, Object... arguments) {
        super("bad signature for symbol" +
                " '" + symbol + "'" +
                " and arguments (" + Joiner.on(", ").join(Iterables.transform(Arrays.asList(arguments),
                new Function<Object, String>() {
                    @Override
                    public String apply(Object input) {
                        return input == null ? "null" : input.getClass().getSimpleName();
                    }
                })) + ")");
    }

}
