/*
 * Unchecked, so parse and evaluation errors pass through callers without throws clauses; it
 * carries a message, a cause or neither.
 */
package com.oblevia.toolbox.interpreter;

/**
 * Raised when code cannot be parsed or evaluated.
 */
public class InterpreterException extends RuntimeException {

    private static final long serialVersionUID = 0L;

    public InterpreterException() {
    }

    public InterpreterException(String message) {
        super(message);
    }

    public InterpreterException(Throwable cause) {
        super(cause);
    }
}
