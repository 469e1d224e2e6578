package com.oblevia.toolbox.concurrent;

/**
 * An action that runs once its delay has elapsed, unless it is disarmed before.
 *
 * @see DispatchThread#createTimer(com.oblevia.toolbox.time.Duration, Runnable)
 */
public interface TimedAction {
  /**
   * Starts the delay again from its beginning.
   */
  void rearm();

  /**
   * Stops the delay; the action does not run until it is rearmed.
   */
  void disarm();
}
