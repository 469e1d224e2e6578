/*
 * Runs a wrapped Runnable at most once per arming, and starts armed.
 */
package com.oblevia.toolbox.action;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;

public final class OneshotAction implements ConditionalAction {
	private final Runnable action;
	private final AtomicBoolean canInvoke = new AtomicBoolean(true);

	public OneshotAction(Runnable action) {
		this.action = action;
	}

	@Override
	public void invokeIfReady() {
		// compareAndSet lets exactly one caller flip the flag, even under concurrent calls. If run
		// throws, the flag stays false until rearm.
		if (canInvoke.compareAndSet(true, false)) {
			Logger.getLogger(getClass()).debug("invoking " + action);
			action.run();
		}
	}

	@Override
	public void rearm() {
		canInvoke.set(true);
	}
}
