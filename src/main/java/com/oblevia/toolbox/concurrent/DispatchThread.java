package com.oblevia.toolbox.concurrent;

import com.oblevia.toolbox.time.Duration;

/**
 * A thread that runs the actions handed to it one after another.
 */
public interface DispatchThread {
  /**
   * Runs the action on the dispatch thread and returns its result once it is done.
   */
  Object invokeAndWait(SyncAction action);

  /**
   * Runs the action on the dispatch thread, later.
   */
  void invokeLater(AsyncAction action);

  /**
   * Creates a timer that runs the action on the dispatch thread once the duration has elapsed after
   * each arming.
   */
  TimedAction createTimer(Duration duration, Runnable action);

  /**
   * Creates a proxy whose methods run the target's on the dispatch thread.
   */
  <T> T createProxy(T target);
}
