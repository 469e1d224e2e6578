/*
 * Static helpers that create, compare, aggregate and convert Duration values. Finite values become
 * DefaultDuration in seconds, while infinity is the single InfiniteDuration instance. Each helper
 * checks for that instance before doing arithmetic, so infinity passes through unchanged or maps
 * to the largest int or long.
 */
package com.oblevia.toolbox.time;

import com.google.common.base.Function;
import com.google.common.collect.Ordering;

import static com.google.common.base.Predicates.equalTo;
import static com.google.common.collect.Iterables.any;
import static com.google.common.collect.Iterables.isEmpty;
import static com.google.common.collect.Iterables.transform;
import static com.oblevia.toolbox.math.MathUtils.arithmeticMean;
import static com.oblevia.toolbox.time.DurationUnit.SECONDS;
import static com.oblevia.toolbox.time.DurationUnit.convert;
import static java.util.Arrays.asList;

public final class Durations {

	private Durations() {
	}

	public static Duration infiniteDuration() {
		return InfiniteDuration.INFINITE_DURATION;
	}

	public static Duration zeroDuration() {
		return new DefaultDuration(0);
	}

	public static Duration newDuration(double value, DurationUnit unit) {
		if (Double.isInfinite(value)) return infiniteDuration();
		// The value is normalised to seconds; a negative result throws from DefaultDuration.
		return new DefaultDuration(convert(value, unit, SECONDS));
	}

	public static Duration greatestDuration(Duration... durations) {
		return greatestDuration(asList(durations));
	}

	public static Duration greatestDuration(Iterable<Duration> durations) {
		// An empty input yields zero rather than an exception from Ordering.
		if (isEmpty(durations)) return zeroDuration();
		return Ordering.natural().max(durations);
	}

	public static Duration shortestDuration(Iterable<Duration> durations) {
		if (isEmpty(durations)) return zeroDuration();
		return Ordering.natural().min(durations);
	}

	public static Duration meanDuration(Iterable<Duration> durations) {
		// equalTo relies on the singleton's identity equality, so any infinite entry makes the
		// mean infinite.
		if (any(durations, equalTo(infiniteDuration()))) return infiniteDuration();
		return newDuration(arithmeticMean(transform(durations, intoSeconds())), SECONDS);
	}

	public static Duration multiplyDuration(Duration duration, double by) {
		if (duration.isInfinite()) return duration;
		// A negative factor gives negative seconds and throws.
		return newDuration(duration.toSeconds() * by, SECONDS);
	}

	public static int toInteger(Duration duration, DurationUnit unit) {
		if (duration.isInfinite()) {
			return Integer.MAX_VALUE;
		}
		// The cast truncates, so 2.5 seconds in SECONDS gives 2.
		return (int) DurationUnit.convert(duration.toSeconds(), SECONDS, unit);
	}

	public static long toLong(Duration duration, DurationUnit unit) {
		if (duration.isInfinite()) {
			return Long.MAX_VALUE;
		}
		return (long) DurationUnit.convert(duration.toSeconds(), SECONDS, unit);
	}

	/**
	 * Adapter used with transform to feed seconds to arithmeticMean.
	 */
	private static Function<Duration, Double> intoSeconds() {
		return new Function<Duration, Double>() {
			@Override
			public Double apply(Duration duration) {
				return duration.toSeconds();
			}
		};
	}
}
