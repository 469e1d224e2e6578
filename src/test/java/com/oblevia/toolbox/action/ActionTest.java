/*
 * Tests closure composition and the one-shot action.
 */
package com.oblevia.toolbox.action;

import static org.junit.Assert.assertEquals;

import com.google.common.base.Predicates;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ActionTest {

  @Test
  @SuppressWarnings("unchecked")
  public void closuresRunInOrderSkippingNullsAndFilteringByPredicate() {
    List<String> seen = Lists.newArrayList();
    Closure<String> twice = ClosureUtils.compose(ClosureFactory.collect(seen), ClosureUtils.<String>nop(),
        ClosureFactory.processif(Predicates.equalTo("a"), ClosureFactory.collect(seen)));
    // processAll returns the element it was given, and the null closure is skipped rather than
    // run.
    assertEquals("a", ClosureUtils.processAll("a", twice, null));
    ClosureUtils.processAll("b", twice);
    // "a" passes through both collectors and "b" only through the unconditional one, giving a, a,
    // b; nop adds nothing.
    assertEquals(Lists.newArrayList("a", "a", "b"), seen);
  }

  @Test
  public void oneshotActionRunsOnceUntilRearmed() {
    final AtomicInteger runs = new AtomicInteger();
    OneshotAction action = new OneshotAction(new Runnable() {
      @Override public void run() {
        runs.incrementAndGet();
      }
    });
    action.invokeIfReady();
    // The second call finds the action already used and does nothing.
    action.invokeIfReady();
    assertEquals(1, runs.get());
    // rearm makes the action ready again for exactly one more run.
    action.rearm();
    action.invokeIfReady();
    assertEquals(2, runs.get());
  }
}
