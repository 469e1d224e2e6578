/*
 * Tests for AwtThread. invokeAndWait runs a SyncAction on the AWT event dispatch thread and
 * returns its result or rethrows its exception, invokeLater runs an action there without waiting,
 * and createProxy runs a target's calls on that thread. Timers fire once for each rearm and not
 * after disarm. Work done on the dispatch thread reports back through a blocking queue that the
 * test polls.
 */
package com.oblevia.toolbox.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.oblevia.toolbox.concurrent.AsyncAction;
import com.oblevia.toolbox.concurrent.SyncAction;
import com.oblevia.toolbox.concurrent.TimedAction;
import com.oblevia.toolbox.time.DurationUnit;
import com.oblevia.toolbox.time.Durations;

import java.awt.EventQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class AwtThreadTest {

  public interface Named {
    String name();
  }

  private final AwtThread thread = new AwtThread();
  /**
   * Thread-safe because the dispatch thread fills it while the test thread takes from it.
   */
  private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

  private String next() throws InterruptedException {
    // Gives null after 10 seconds, so a missing event fails the equality check instead of hanging.
    return events.poll(10, TimeUnit.SECONDS);
  }

  @Test
  public void runsActionsOnTheDispatchThreadWaitingOrNot() throws Exception {
    assertEquals(Boolean.TRUE, thread.invokeAndWait(new SyncAction() {
      @Override public Object execute() {
        return EventQueue.isDispatchThread();
      }
    }));
    try {
      thread.invokeAndWait(new SyncAction() {
        @Override public Object execute() {
          throw new IllegalStateException("inside");
        }
      });
      fail();
    } catch (IllegalStateException e) {
      assertEquals("inside", e.getMessage());
    }
    thread.invokeLater(new AsyncAction() {
      @Override public void execute() {
        events.add("later " + EventQueue.isDispatchThread());
      }
    });
    assertEquals("later true", next());

    Named proxy = thread.createProxy((Named) new Named() {
      @Override public String name() {
        return "proxied " + EventQueue.isDispatchThread();
      }
    });
    // The result shows that the target ran on the dispatch thread.
    assertEquals("proxied true", proxy.name());
    try {
      thread.createProxy((Named) new Named() {
        @Override public String name() {
          throw new IllegalStateException("target");
        }
      }).name();
      fail();
    } catch (IllegalStateException e) {
      // The target's exception passes through the proxy unwrapped.
      assertEquals("target", e.getMessage());
    }
  }

  @Test
  public void timersFireOncePerArmingUntilDisarmed() throws Exception {
    TimedAction timer = thread.createTimer(Durations.newDuration(20, DurationUnit.MILLISECONDS), new Runnable() {
      @Override public void run() {
        events.add("fired " + EventQueue.isDispatchThread());
      }
    });
    // rearm starts the 20 ms timer; it fires once, and the quiet 100 ms poll afterwards shows it
    // does not repeat.
    timer.rearm();
    assertEquals("fired true", next());
    assertNull(events.poll(100, TimeUnit.MILLISECONDS));
    timer.rearm();
    // A disarm right after rearm is expected to drop the pending firing, so nothing arrives within
    // 100 ms.
    timer.disarm();
    assertNull(events.poll(100, TimeUnit.MILLISECONDS));
  }
}
