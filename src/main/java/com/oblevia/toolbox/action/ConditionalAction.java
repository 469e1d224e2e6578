/*
 * Contract for an action that is invoked on request and can be reset with rearm.
 */
package com.oblevia.toolbox.action;

public interface ConditionalAction {
	void invokeIfReady();

	void rearm();
}
