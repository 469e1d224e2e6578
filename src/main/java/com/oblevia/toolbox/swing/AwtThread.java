/*
 * Runs actions, one-shot timers and proxied calls on the AWT event dispatch thread. invokeAndWait
 * and invokeLater run the action directly when already on that thread. Otherwise they post a
 * Runnable that calls the same method again from the dispatch thread, where the direct branch runs
 * it. createProxy sends each call on a target through invokeAndWait, and failures are rethrown
 * unchecked through Throwables.propagate.
 */
package com.oblevia.toolbox.swing;

import com.google.common.base.Throwables;
import com.oblevia.toolbox.concurrent.AsyncAction;
import com.oblevia.toolbox.concurrent.AtomicMutable;
import com.oblevia.toolbox.concurrent.DispatchThread;
import com.oblevia.toolbox.concurrent.SyncAction;
import com.oblevia.toolbox.concurrent.TimedAction;
import com.oblevia.toolbox.reflection.Invocation;
import com.oblevia.toolbox.reflection.Proxies;
import com.oblevia.toolbox.time.Duration;
import com.oblevia.toolbox.time.DurationUnit;
import com.oblevia.toolbox.time.Durations;
import com.oblevia.toolbox.util.Mutable;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.Timer;

/**
 * AWT implementation of {@link DispatchThread} interface.
 */
public final class AwtThread implements DispatchThread {
  @Override
  public Object invokeAndWait(final SyncAction action) {
    if(EventQueue.isDispatchThread()) {
      try {
        return action.execute();
      } catch (Throwable e) {
        throw Throwables.propagate(e);
      }
    } else {
      try {
        final Mutable<Object> result = new AtomicMutable<Object>();
        EventQueue.invokeAndWait(
          new Runnable() {
            @Override public void run() {
              // The Runnable cannot return a value, so the result of the nested direct-branch call
              // is carried out through this holder and read once EventQueue.invokeAndWait returns.
              result.set(invokeAndWait(action));
            }
          }
        );
        return result.get();
      } catch (InterruptedException e) {
        throw Throwables.propagate(e);
      } catch (InvocationTargetException e) {
        // EventQueue wraps what the action threw; unwrapping passes the action's own exception on
        // to the caller.
        throw Throwables.propagate(e.getCause());
      }
    }
  }
  @Override
  public void invokeLater(final AsyncAction action) {
    if(EventQueue.isDispatchThread()) {
      try {
        action.execute();
      } catch (Throwable e) {
        throw Throwables.propagate(e);
      }
    } else {
      EventQueue.invokeLater(new Runnable() {
        @Override public void run() {
          // Once on the dispatch thread this runs the action directly, and any exception then
          // surfaces on the event queue, not in the original caller.
          invokeLater(action);
        }
      });
    }
  }
  @Override
  public TimedAction createTimer(Duration duration, final Runnable action) {
    final Timer timer = new Timer(Durations.toInteger(duration, DurationUnit.MILLISECONDS), new ActionListener() {
      @Override public void actionPerformed(ActionEvent e) {
        action.run();
      }
    });
    // The timer fires once per arming, and rearm restarts the full delay: a 500 ms timer rearmed
    // after 300 ms fires at 800 ms.
    timer.setRepeats(false);
    return new TimedAction() {
      @Override public void rearm() {
        timer.restart();
      }
      @Override public void disarm() {
        timer.stop();
      }};
  }

  @Override
  public <T> T createProxy(final T target) {
    return Proxies.newProxy(target, new Invocation<T>() {
      @Override
      public Object invoke(final Method method, final T target, final Object[] args) throws Throwable {
        return invokeAndWait(new SyncAction() {
          @Override
          public Object execute() throws Throwable {
            try {
              return method.invoke(target, args);
            } catch (InvocationTargetException e) {
              // The target's own exception goes on, not the reflection wrapper.
              throw e.getCause();
            }
          }
        });
      }
    });
  }
}
