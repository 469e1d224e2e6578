/*
 * A deadline that reports whether it has passed and what remains.
 */
package com.oblevia.toolbox.time;

public interface Countdown {

	public boolean isElapsed();

	public Duration getRemainingDuration();

}
