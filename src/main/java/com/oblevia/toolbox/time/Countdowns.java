/*
 * Creates countdowns that start now on the system clock; an infinite duration gets the shared
 * never-elapsing countdown instead.
 */
package com.oblevia.toolbox.time;

import static com.oblevia.toolbox.time.Durations.newDuration;
import static com.oblevia.toolbox.time.SystemTimeProvider.SYSTEM_TIME_PROVIDER;

public final class Countdowns {

	private Countdowns() {
	}

	/**
	 * The value goes through Durations, so a negative value throws.
	 */
	public static Countdown newCountdown(double value, DurationUnit unit) {
		return newCountdown(newDuration(value, unit));
	}

	public static Countdown newCountdown(Duration duration) {
		if (duration.isInfinite()) return InfiniteCountdown.INFINITE_COUNTDOWN;
		return new DefaultCountdown(SYSTEM_TIME_PROVIDER, duration);
	}

}
