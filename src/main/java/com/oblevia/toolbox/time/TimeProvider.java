/*
 * A source of nanosecond readings, letting countdowns and stopwatches read an injected clock.
 */
package com.oblevia.toolbox.time;

public interface TimeProvider {

	public long getNanoTime();

}
