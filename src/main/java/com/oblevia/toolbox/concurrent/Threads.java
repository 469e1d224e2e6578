/*
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
package com.oblevia.toolbox.concurrent;

/**
 * Starts named threads. A thread is a daemon, so it does not keep the JVM alive, unless it is
 * started with {@link #preventingJvmShutdown()}.
 */
public final class Threads {

  private Threads() {
  }

  /**
   * The daemon flag of a thread that keeps the JVM alive while it runs.
   */
  public static boolean preventingJvmShutdown() {
    // Returns false, the daemon flag value, so that it reads clearly as the third argument of
    // startThread.
    return false;
  }

  public static Thread startThread(String name, Runnable runnable) {
    return startThread(name, runnable, true);
  }

  public static Thread startThread(String name, Runnable runnable, boolean daemon) {
    Thread thread = new Thread(runnable, name);
    // Must come before start, since Thread.setDaemon throws IllegalThreadStateException on a
    // thread that is already running.
    thread.setDaemon(daemon);
    thread.start();
    return thread;
  }
}
