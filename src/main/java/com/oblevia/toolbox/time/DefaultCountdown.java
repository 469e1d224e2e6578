/*
 * Fixes an absolute nanosecond deadline at construction and measures the remaining time against
 * the provider's clock on every query.
 */
package com.oblevia.toolbox.time;

import static com.oblevia.toolbox.time.DurationUnit.NANOSECONDS;
import static com.oblevia.toolbox.time.Durations.toLong;

final class DefaultCountdown implements Countdown {

	private final TimeProvider timeProvider;
	private final long stopTime;

	DefaultCountdown(TimeProvider timeProvider, Duration duration) {
		this.timeProvider = timeProvider;
		// The duration is truncated to whole nanoseconds.
		this.stopTime = timeProvider.getNanoTime() + toLong(duration, NANOSECONDS);

	}

	@Override
	public boolean isElapsed() {
		return getRemainingNanos() == 0;
	}

	@Override
	public Duration getRemainingDuration() {
		return Durations.newDuration(getRemainingNanos(), NANOSECONDS);
	}

	@Override
	public String toString() {
		return getRemainingDuration().toString();
	}

	private long getRemainingNanos() {
		// Clamped at zero, so once the deadline passes isElapsed stays true.
		return Math.max(stopTime - timeProvider.getNanoTime(), 0);
	}
}
