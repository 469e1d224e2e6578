/*
 * Unit tests for the time types: building, converting, comparing and combining durations,
 * including infinite ones, plus countdowns and stopwatches. Most checks are exact arithmetic. The
 * last test drives a stopwatch with a hand-advanced nanosecond clock, so its spans are known
 * exactly.
 */
package com.oblevia.toolbox.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class TimeTest {

  @Test
  public void durationsConvertCompareAndCombine() {
    Duration ninetyMinutes = Durations.newDuration(90, DurationUnit.MINUTES);
    assertEquals(5400, ninetyMinutes.toSeconds(), 0);
    assertEquals(1.5, DurationUnit.convert(90, DurationUnit.MINUTES, DurationUnit.HOURS), 1e-9);
    // 3725.5 s splits as 3600 + 120 + 5.5, giving 1 hr, 2 min and 5.5 sec.
    assertEquals("[1 hr 2 min 5.5 sec]", Durations.newDuration(3725.5, DurationUnit.SECONDS).toString());
    assertEquals(1500, Durations.toInteger(Durations.newDuration(1.5, DurationUnit.SECONDS), DurationUnit.MILLISECONDS));
    // 1.9 s becomes 1, so the conversion truncates rather than rounds.
    assertEquals(1, Durations.toInteger(Durations.newDuration(1.9, DurationUnit.SECONDS), DurationUnit.SECONDS));

    Duration infinite = Durations.newDuration(Double.POSITIVE_INFINITY, DurationUnit.DAYS);
    assertTrue(infinite.isInfinite());
    // An infinite duration saturates to the largest value of the target type.
    assertEquals(Integer.MAX_VALUE, Durations.toInteger(infinite, DurationUnit.SECONDS));
    assertEquals(Long.MAX_VALUE, Durations.toLong(infinite, DurationUnit.SECONDS));
    assertTrue(ninetyMinutes.lessThan(infinite));
    assertFalse(infinite.lessThan(infinite));

    Duration second = Durations.newDuration(1, DurationUnit.SECONDS);
    assertEquals(ninetyMinutes, Durations.greatestDuration(second, ninetyMinutes));
    assertEquals(infinite, Durations.greatestDuration(second, infinite));
    assertEquals(second, Durations.shortestDuration(Arrays.asList(ninetyMinutes, second)));
    // The greatest of an empty list is a zero duration, not an error.
    assertTrue(Durations.greatestDuration(Collections.<Duration>emptyList()).isZero());
    // (1 + 5400) / 2 = 2700.5 seconds.
    assertEquals(Durations.newDuration(2700.5, DurationUnit.SECONDS), Durations.meanDuration(Arrays.asList(second, ninetyMinutes)));
    assertEquals(infinite, Durations.meanDuration(Arrays.asList(second, infinite)));
    assertEquals(Durations.newDuration(2, DurationUnit.SECONDS), Durations.multiplyDuration(second, 2));
    // Stays infinite, whereas plain double arithmetic gives NaN for infinity times zero.
    assertEquals(infinite, Durations.multiplyDuration(infinite, 0));
    try {
      Durations.newDuration(-1, DurationUnit.SECONDS);
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void countdownsElapseAndStopwatchesMeasure() throws Exception {
    assertTrue(Countdowns.newCountdown(0, DurationUnit.SECONDS).isElapsed());
    Countdown hour = Countdowns.newCountdown(1, DurationUnit.HOURS);
    assertFalse(hour.isElapsed());
    // The hour countdown started running on creation, so the test expects strictly less than the
    // full hour to remain.
    assertTrue(hour.getRemainingDuration().lessThan(Durations.newDuration(1, DurationUnit.HOURS)));
    Countdown never = Countdowns.newCountdown(Durations.infiniteDuration());
    assertFalse(never.isElapsed());
    assertTrue(never.getRemainingDuration().isInfinite());

    Stopwatch stopwatch = Stopwatchs.newStopwatch();
    Thread.sleep(20);
    // A new stopwatch is already running. "Not less than" accepts exactly 20 ms.
    assertFalse(stopwatch.getElapsedDuration().lessThan(Durations.newDuration(20, DurationUnit.MILLISECONDS)));
  }

  @Test
  public void aStopwatchAddsTheSpansBetweenStartAndStop() {
    // A one-element array lets the anonymous provider read a clock that the test keeps advancing.
    final long[] now = {1000};
    Stopwatch stopwatch = new DefaultStopwatch(new TimeProvider() {
      @Override public long getNanoTime() {
        return now[0];
      }
    });
    now[0] += 5;
    stopwatch.stop();
    now[0] += 100;
    stopwatch.start();
    now[0] += 7;
    // 5 ns before the first stop plus 7 ns since the restart, read while running; the 100 ns spent
    // stopped is not counted.
    assertEquals(12e-9, stopwatch.getElapsedDuration().toSeconds(), 1e-15);
    stopwatch.stop();
    now[0] += 50;
    assertEquals(12e-9, stopwatch.getElapsedDuration().toSeconds(), 1e-15);
    // Stopping an already stopped watch leaves the 12 ns total unchanged, and the 50 ns spent
    // stopped is excluded.
    stopwatch.stop();
    assertEquals(12e-9, stopwatch.getElapsedDuration().toSeconds(), 1e-15);
  }
}
