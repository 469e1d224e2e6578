/*
 * Holds a finite, non-negative duration as seconds in a boxed Double, whose compareTo, equals and
 * hashCode give ordering and equality against any Duration by its toSeconds value.
 */
package com.oblevia.toolbox.time;

final class DefaultDuration implements Duration {

	private static final long serialVersionUID = 0;

	private final Double seconds;

	DefaultDuration(double seconds) {
		if (seconds < 0) throw new IllegalArgumentException("negative [" + seconds + "] seconds");
		this.seconds = seconds;
	}

	@Override
	public boolean isInfinite() {
		return false;
	}

	@Override
	public boolean isZero() {
		return seconds == 0D;
	}

	@Override
	public boolean lessThan(Duration other) {
		return this.toSeconds() < other.toSeconds();
	}

	@Override
	public double toSeconds() {
		return seconds;
	}

	@Override
	public int compareTo(Duration other) {
		// Against InfiniteDuration the other value is positive infinity, so a finite duration
		// compares lower.
		return seconds.compareTo(other.toSeconds());
	}

	@Override
	public boolean equals(Object other) {
		return other == this || other instanceof Duration && seconds.equals(((Duration) other).toSeconds());
	}

	@Override
	public int hashCode() {
		return seconds.hashCode();
	}

	@Override
	public String toString() {
		// Hours and minutes appear only from 3600 and 60 seconds up; 3725.5 seconds gives "[1 hr 2
		// min 5.5 sec]".
		return '[' + formatHours() + formatMinutes() + formatSeconds() + ']';
	}

	private String formatHours() {
		if (seconds < 3600) return "";
		return seconds.intValue() / 3600 + " hr ";
	}

	private String formatMinutes() {
		if (seconds < 60) return "";
		return (seconds.intValue() % 3600) / 60 + " min ";
	}

	private String formatSeconds() {
		return (seconds % 3600) % 60 + " sec";
	}

}
