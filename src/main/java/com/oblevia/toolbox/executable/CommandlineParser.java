/*
 * Splits a command line into arguments: whitespace separates arguments, and single or double
 * quotes group text, whitespace included, into one argument without the quote characters. A state
 * machine walks tokens that keep their delimiters, appends text to the current argument and emits
 * it at each whitespace and at the end; unbalanced quotes raise ParseException.
 */
package com.oblevia.toolbox.executable;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;

public final class CommandlineParser {

	private CommandlineParser() {
	}

	public static class ParseException extends RuntimeException {
		public ParseException(String line) {
			super("unbalanced quotes in " + line);
		}
	}

	private static final String WHITESPACES = " \t\r\n";

	public static List<String> parseCommandLine(String commandline) {
		if (StringUtils.isBlank(commandline)) {
			return Collections.emptyList();
		}
		final int normal = 0;
		final int inQuote = 1;
		final int inDoubleQuote = 2;
		int state = normal;
		final StringTokenizer tok = new StringTokenizer(commandline, "\"' \t\r\n", true);
		final List<String> args = Lists.newArrayList();
		StringBuffer current = new StringBuffer();
		// Lets an empty quoted pair such as '' still yield an empty argument; any token seen in
		// normal state clears it, so it only lasts until the next token.
		boolean lastTokenHasBeenQuoted = false;

		while (tok.hasMoreTokens()) {
			final String nextTok = tok.nextToken();
			switch (state) {
			case inQuote:
				if (StringUtils.equals("'", nextTok)) {
					lastTokenHasBeenQuoted = true;
					state = normal;
				} else {
					current.append(nextTok);
				}
				break;
			case inDoubleQuote:
				if (StringUtils.equals("\"", nextTok)) {
					lastTokenHasBeenQuoted = true;
					state = normal;
				} else {
					current.append(nextTok);
				}
				break;
			default:
				if (StringUtils.equals("'", nextTok)) {
					state = inQuote;
				} else if (StringUtils.equals("\"", nextTok)) {
					state = inDoubleQuote;
				} else if (WHITESPACES.contains(nextTok)) {
					// Tracing "a 'b c' d" gives a, then b c (the quoted space is kept), then d;
					// "x'y'z" gives one argument xyz because no whitespace separates the parts.
					if (lastTokenHasBeenQuoted || current.length() != 0) {
						args.add(current.toString());
						current = new StringBuffer();
					}
				} else {
					current.append(nextTok);
				}
				lastTokenHasBeenQuoted = false;
				break;
			}
		}
		if (lastTokenHasBeenQuoted || current.length() != 0) {
			args.add(current.toString());
		}
		if (state == inQuote || state == inDoubleQuote) {
			throw new ParseException(commandline);
		}
		return args;
	}
}
