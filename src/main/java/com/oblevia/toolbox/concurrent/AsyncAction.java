/*
 * Callback type for invokeLater; execute may throw any Throwable, checked exceptions included.
 */
package com.oblevia.toolbox.concurrent;

/**
 * An action run on a dispatch thread without the caller waiting for it.
 *
 * @see DispatchThread#invokeLater(AsyncAction)
 */
public interface AsyncAction {
  void execute() throws Throwable;
}
