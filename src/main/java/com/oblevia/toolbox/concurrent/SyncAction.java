/*
 * Callback type for invokeAndWait; its return value becomes the result handed back to the caller.
 */
package com.oblevia.toolbox.concurrent;

/**
 * An action run on a dispatch thread while the caller waits for its result.
 *
 * @see DispatchThread#invokeAndWait(SyncAction)
 */
public interface SyncAction {
  Object execute() throws Throwable;
}
