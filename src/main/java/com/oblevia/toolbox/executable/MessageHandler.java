/*
 * Callback receiving each line read from a process's output or error stream.
 */
package com.oblevia.toolbox.executable;

public interface MessageHandler {

	void handle(String message);
}
