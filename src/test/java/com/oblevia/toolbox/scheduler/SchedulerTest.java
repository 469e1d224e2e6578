/*
 * Tests for Scheduler running Task steps. The assertions read the log as soon as schedule returns,
 * so schedule is expected to return only after its batch is done. Tasks take turns step by step,
 * tasks passed to scheduleInNextEpoch run after the current epoch, cancel reaches every unfinished
 * task, and an exception thrown by a step reaches the caller of schedule.
 */
package com.oblevia.toolbox.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class SchedulerTest {

  /**
   * Synchronized because tasks append from the scheduler's worker thread while the test thread
   * reads the log.
   */
  private final List<String> log = Collections.synchronizedList(Lists.<String>newArrayList());
  private final Scheduler scheduler = new Scheduler();

  /** Runs its steps one by one, logging each, then terminates. */
  private class Steps implements Task {
    private final String name;
    /**
     * Logged before it is decremented, so a task with three steps logs 3, 2 and 1.
     */
    private int left;
    /**
     * When set, every step asks for next and for this task to join the next epoch.
     */
    Task next;

    Steps(String name, int steps) {
      this.name = name;
      this.left = steps;
    }

    @Override public Result runStep(Callback callback) {
      log.add(name + left);
      if (next != null) {
        callback.scheduleInNextEpoch(next);
        callback.scheduleInNextEpoch(this);
      }
      // With left at 1, the pre-decrement gives 0 and the task terminates; a suspended task gets
      // another turn.
      return --left > 0 ? Result.SUSPENDED_RESULT : Result.TERMINATED_RESULT;
    }

    @Override public void cancel() {
      log.add(name + " canceled");
    }
  }

  @Test
  public void runsTasksRoundRobinAndTheNextEpochAfterTheCurrentOne() throws Exception {
    // On each of its three steps, a asks for c and for itself to join the next epoch.
    Steps a = new Steps("a", 3);
    a.next = new Steps("c", 1);
    final Thread[] worker = new Thread[1];
    Task recording = new Task() {
      @Override public Result runStep(Callback callback) {
        // Captures the worker thread so the test can check its daemon flag and that it ends.
        worker[0] = Thread.currentThread();
        return Result.TERMINATED_RESULT;
      }

      @Override public void cancel() {
      }
    };
    scheduler.schedule(Arrays.<Task>asList(a, new Steps("b", 2), recording));
    // c is taken once, after the current epoch; a task already scheduled is never taken again.
    assertEquals("a3 b2 a2 b1 a1 c1", Joiner.on(' ').join(log));
    // The worker thread neither keeps the JVM alive nor outlives the scheduler's work for long.
    assertTrue(worker[0].isDaemon());
    // The 10 second bound makes a stuck worker fail the next assertion instead of hanging the
    // build.
    worker[0].join(10000);
    assertFalse(worker[0].isAlive());
  }

  @Test
  public void cancelStopsEveryTaskAndAFailureIsRethrown() {
    Task canceling = new Task() {
      @Override public Result runStep(Callback callback) {
        // Cancelling from inside a step is expected to call cancel on this task and on b, in
        // schedule order, before b runs any step.
        scheduler.cancel();
        return Result.SUSPENDED_RESULT;
      }

      @Override public void cancel() {
        log.add("self canceled");
      }
    };
    scheduler.schedule(Arrays.asList(canceling, new Steps("b", 5)));
    assertEquals("self canceled, b canceled", Joiner.on(", ").join(log));

    log.clear();
    // A cancel made while nothing runs is expected to swallow the next batch whole: neither a step
    // nor cancel is logged. The later batch does run, so the cancel applies to this one call.
    scheduler.cancel();
    scheduler.schedule(Arrays.<Task>asList(new Steps("early", 1)));
    assertEquals(Collections.emptyList(), log);

    Task failing = new Task() {
      @Override public Result runStep(Callback callback) {
        throw new IllegalStateException("broken");
      }

      @Override public void cancel() {
      }
    };
    try {
      scheduler.schedule(Arrays.asList(failing, new Steps("b", 5)));
      fail();
    } catch (IllegalStateException e) {
      assertEquals("broken", e.getMessage());
    }
    // The failure is expected to cancel the remaining task b before it runs a step, and then to be
    // rethrown.
    assertEquals(Arrays.asList("b canceled"), log);
  }
}
