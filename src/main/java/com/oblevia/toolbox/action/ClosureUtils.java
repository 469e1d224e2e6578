/*
 * Helpers that run, bundle or stub out Closure actions on one subject.
 */
package com.oblevia.toolbox.action;

import java.util.Arrays;

public final class ClosureUtils {
	private ClosureUtils() {
		super();
	}

	public static <T> T processAll(T subject, Closure<T>... actions) {
		return processAll(subject, Arrays.asList(actions));
	}

	/**
	 * Runs the actions in iteration order and skips null entries, then returns the same subject so
	 * calls can be chained.
	 */
	public static <T> T processAll(T subject, Iterable<Closure<T>> actions) {
		for (Closure<T> action : actions) {
			if (action != null) {
				action.process(subject);
			}
		}
		return subject;
	}

	public static <T> Closure<T> nop() {
		return new Closure<T>() {
			public void process(T subject) {
				// nop
			}
		};
	}

	public static <T> Closure<T> compose(Closure<T>... actions) {
		return compose(Arrays.asList(actions));
	}

	/**
	 * The iterable is walked again on every call, so later changes to it take effect.
	 */
	public static <T> Closure<T> compose(final Iterable<Closure<T>> actions) {
		return new Closure<T>() {
			public void process(T subject) {
				processAll(subject, actions);
			}
		};
	}
}
