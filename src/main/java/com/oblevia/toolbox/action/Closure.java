/*
 * Callback that consumes one subject and returns nothing, used for its side effects.
 */
package com.oblevia.toolbox.action;

public interface Closure<T> {
	void process(T subject);
}
