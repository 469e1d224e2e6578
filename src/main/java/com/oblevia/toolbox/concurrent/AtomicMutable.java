/*
 * Backs every operation with one AtomicReference, so each call is a single atomic step and no lock
 * is needed.
 */
package com.oblevia.toolbox.concurrent;

import com.oblevia.toolbox.util.Mutable;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A thread-safe {@link Mutable}. Null means unset, so set(null) has the same effect as remove.
 */
public final class AtomicMutable<T> implements Mutable<T> {

  private final AtomicReference<T> reference = new AtomicReference<T>();

  @Override
  public void set(T value) {
    reference.set(value);
  }

  @Override
  public boolean isSet() {
    return reference.get() != null;
  }

  @Override
  public T get() {
    return reference.get();
  }

  @Override
  public T remove() {
    // getAndSet reads and clears in one step, so a value set concurrently is either returned here
    // or kept, never lost between the two.
    return reference.getAndSet(null);
  }

  @Override
  public String toString() {
    // When unset this prints "null", since String.valueOf turns a null reference into that text.
    return String.valueOf(reference.get());
  }
}
