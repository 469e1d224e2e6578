/*
 * Chooses the thread that runs a synchronous call: BLOCKING runs it on the calling thread,
 * REENTRANT on a new thread named after the method.
 */
package com.oblevia.toolbox.pipe;

import com.oblevia.toolbox.concurrent.Threads;

public enum ExecutionPolicy {
  BLOCKING {
    @Override
    public void execute(Runnable runnable, String methodName) {
      runnable.run();
    }
  },
  REENTRANT {
    @Override
    public void execute(Runnable runnable, String methodName) {
      Threads.startThread(methodName, runnable);
    }
  };

  abstract public void execute(Runnable runnable, String methodName);
}
