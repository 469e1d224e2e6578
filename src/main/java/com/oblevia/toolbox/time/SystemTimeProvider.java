/*
 * A time source backed by System.nanoTime, whose values are meaningful only as differences.
 */
package com.oblevia.toolbox.time;

public final class SystemTimeProvider implements TimeProvider {

	public static final TimeProvider SYSTEM_TIME_PROVIDER = new SystemTimeProvider();

	private SystemTimeProvider() {
	}

	@Override
	public long getNanoTime() {
		return System.nanoTime();
	}

}
