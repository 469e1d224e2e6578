/*
 * Callback that takes two subjects at once, such as the paired elements that zip2 walks.
 */
package com.oblevia.toolbox.action;

public interface Closure2<T1, T2> {
	void process(T1 target1, T2 target2);
}
