/*
 * A shared countdown that never elapses and always reports infinite remaining time, used for
 * infinite durations.
 */
package com.oblevia.toolbox.time;

final class InfiniteCountdown implements Countdown {

	static final Countdown INFINITE_COUNTDOWN = new InfiniteCountdown();

	private InfiniteCountdown() {
	}

	@Override
	public boolean isElapsed() {
		return false;
	}

	@Override
	public Duration getRemainingDuration() {
		return Durations.infiniteDuration();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName();
	}

}
