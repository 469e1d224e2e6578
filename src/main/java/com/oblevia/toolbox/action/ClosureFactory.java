/*
 * Static factories that build Closure instances capturing their arguments, so later changes to
 * those arguments show through.
 */
package com.oblevia.toolbox.action;

import com.google.common.base.Predicate;

import java.util.Collection;

public final class ClosureFactory {
	private ClosureFactory() {
		super();
	}

	public static <T> Closure<T> collect(final Collection<T> collector) {
		return new Closure<T>() {
			public void process(T subject) {
				collector.add(subject);
			}
		};
	}

	/**
	 * The predicate is tested for each subject, and baseClosure runs only when it returns true.
	 */
	public static <T> Closure<T> processif(final Predicate<T> predicate, final Closure<T> baseClosure) {
		return new Closure<T>() {
			public void process(T subject) {
				if (predicate.apply(subject)) {
					baseClosure.process(subject);
				}
			}
		};
	}
}
