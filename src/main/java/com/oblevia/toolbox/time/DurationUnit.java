/*
 * Time units expressed as a factor of one second; conversions go through seconds.
 */
package com.oblevia.toolbox.time;

public enum DurationUnit {

	SECONDS(1D),
	/**
	 * Each factor reads an already declared constant, so declaration order matters.
	 */
	MILLISECONDS(SECONDS.secondsFactor / 1000D),
	MICROSECONDS(MILLISECONDS.secondsFactor / 1000D),
	NANOSECONDS(MICROSECONDS.secondsFactor / 1000D),
	MINUTES(SECONDS.secondsFactor * 60D),
	HOURS(MINUTES.secondsFactor * 60D),
	DAYS(HOURS.secondsFactor * 24D);

	private final double secondsFactor;

	DurationUnit(double secondsFactor) {
		this.secondsFactor = secondsFactor;
	}

	/**
	 * For example, 1.5 MINUTES to SECONDS gives 1.5 * 60 / 1 = 90.
	 */
	public static double convert(double value, DurationUnit from, DurationUnit to) {
		return from.equals(to) ? value : value * from.secondsFactor / to.secondsFactor;
	}

}
