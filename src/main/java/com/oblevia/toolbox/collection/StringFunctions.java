/*
 * Factories of Guava string functions that delegate to commons-lang StringUtils.
 */
package com.oblevia.toolbox.collection;

import com.google.common.base.Function;

import org.apache.commons.lang.StringUtils;

public final class StringFunctions {
	private StringFunctions() {
		super();
	}

	/**
	 * Removes any of the characters in toStrip from both ends, not toStrip as a whole. A null
	 * toStrip strips whitespace instead.
	 */
	public static Function<String, String> byStripping(final String toStrip) {
		return new SimpleFunction<String>() {
			public String apply(String string) {
				return StringUtils.strip(string, toStrip);
			};
		};
	}

	public static Function<String, String> byTrimming() {
		return new SimpleFunction<String>() {
			public String apply(String string) {
				return StringUtils.trim(string);
			};
		};
	}

	/**
	 * Unlike byTrimming, null input becomes an empty string rather than null.
	 */
	public static Function<String, String> byTrimmingToEmpty() {
		return new SimpleFunction<String>() {
			public String apply(String string) {
				return StringUtils.trimToEmpty(string);
			};
		};
	}

}
