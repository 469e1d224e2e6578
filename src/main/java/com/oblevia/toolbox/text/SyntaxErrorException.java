/*
 * Interpolation syntax error that carries the offset in the parsed text where the parser reported
 * the problem.
 */
package com.oblevia.toolbox.text;

public class SyntaxErrorException extends StringInterpolationException {
	private final int errorLocation;

	public SyntaxErrorException(String message, int errorLocation) {
		super(message);
		this.errorLocation = errorLocation;
	}

	public int getErrorLocation() {
		return errorLocation;
	}
}
