/*
 * Checked signal that a symbol cannot accept the given arguments; it carries no message.
 */
package com.oblevia.toolbox.interpreter.symbol;

public class MismatchException extends Exception {
}
