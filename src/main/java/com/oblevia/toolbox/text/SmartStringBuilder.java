/*
 * Fluent wrapper over StringBuilder, created through buildString, whose append methods return the
 * same builder for chaining. The delimited form writes start, then the parts joined by separator,
 * then end; e.g. ("(", ", ", ")", 1, 2) appends "(1, 2)", and no parts give "()". get returns the
 * text built so far.
 */
package com.oblevia.toolbox.text;

import com.google.common.base.Joiner;

import java.util.Arrays;

public class SmartStringBuilder {
	private final StringBuilder builder = new StringBuilder();

	private SmartStringBuilder(CharSequence s) {
		builder.append(s);
	}

	public static SmartStringBuilder buildString() {
		return new SmartStringBuilder("");
	}

	public static SmartStringBuilder buildString(CharSequence s) {
		return new SmartStringBuilder(s);
	}

	public SmartStringBuilder append(Object object) {
		builder.append(object);
		return this;
	}

	public SmartStringBuilder append(String start, String separator, String end, Object... parts) {
		return append(start, separator, end, Arrays.asList(parts));
	}

	public SmartStringBuilder append(String start, String separator, String end, Iterable<Object> parts) {
		Joiner.on(separator).appendTo(builder.append(start), parts).append(end);
		return this;
	}

	public String get() {
		return builder.toString();
	}
}
