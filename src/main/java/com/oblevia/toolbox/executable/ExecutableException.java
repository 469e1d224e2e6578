/*
 * Unchecked wrapper for I/O and interruption failures while running external processes.
 */
package com.oblevia.toolbox.executable;

public final class ExecutableException extends RuntimeException {

	public ExecutableException(Throwable cause) {
		super(cause);
	}
}
