/*
 * Unchecked base error for failures while interpolating strings.
 */
package com.oblevia.toolbox.text;

public class StringInterpolationException extends RuntimeException {
	public StringInterpolationException(String message) {
		super(message);
	}
}
