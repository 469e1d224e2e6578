/*
 * Singleton for an unbounded duration: it equals only itself, compares greater than any other
 * Duration, is never less than another, and reports positive infinity in seconds.
 */
package com.oblevia.toolbox.time;

final class InfiniteDuration implements Duration {

	static final Duration INFINITE_DURATION = new InfiniteDuration();

	private static final long serialVersionUID = 0;

	private InfiniteDuration() {
	}

	@Override
	public boolean isInfinite() {
		return true;
	}

	@Override
	public boolean isZero() {
		return false;
	}

	@Override
	public boolean lessThan(Duration other) {
		return false;
	}

	@Override
	public double toSeconds() {
		return Double.POSITIVE_INFINITY;
	}

	@Override
	public int compareTo(Duration other) {
		return other == this ? 0 : 1;
	}

	@Override
	public boolean equals(Object object) {
		return object == this;
	}

	@Override
	public int hashCode() {
		// Same hash as a boxed Double.POSITIVE_INFINITY, the value toSeconds reports.
		return new Double(Double.POSITIVE_INFINITY).hashCode();
	}

	@Override
	public String toString() {
		return "[infinite duration]";
	}

	private Object readResolve() {
		// A deserialized copy is replaced by the singleton, which equality relies on.
		return INFINITE_DURATION;
	}
}
