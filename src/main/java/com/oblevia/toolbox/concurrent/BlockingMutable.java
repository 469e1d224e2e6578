/*
 * Guards a value and a set flag with the object's monitor. set wakes every thread blocked in get,
 * and remove clears both, so later gets block until the next set.
 */
package com.oblevia.toolbox.concurrent;

import com.google.common.base.Throwables;
import com.oblevia.toolbox.util.Mutable;

/**
 * A {@link Mutable} whose get waits until a value has been set, null included. remove takes the
 * value out and makes get wait again.
 */
public final class BlockingMutable<T> implements Mutable<T> {

  private T value = null;
  /**
   * Kept apart from value because null is an allowed set value and so cannot mark the unset state.
   */
  private boolean set = false;

  @Override
  public synchronized void set(T value) {
    this.value = value;
    this.set = true;
    notifyAll();
  }

  @Override
  public synchronized boolean isSet() {
    return set;
  }

  @Override
  public synchronized T get() {
    try {
      // Waits in a loop, so a spurious wakeup, or a remove between notifyAll and reacquiring the
      // lock, sends the thread back to waiting.
      while(!set) {
        wait();
      }
    }
    catch(InterruptedException e) {
      // Interruption leaves get as an unchecked exception wrapping the InterruptedException.
      throw Throwables.propagate(e);
    }
    return value;
  }

  @Override
  public synchronized T remove() {
    try {
      // Returns the old value while the finally clears it; on an unset holder this is null, and no
      // waiting thread is notified.
      return value;
    }
    finally {
      value = null;
      set = false;
    }
  }

  @Override
  public synchronized String toString() {
    return set ? String.valueOf(value) : "<unset>";
  }
}
