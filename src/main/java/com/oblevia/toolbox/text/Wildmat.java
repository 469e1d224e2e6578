/*
 * Compiles a shell-style wildcard into an anchored regex Pattern once, then tests whole values
 * against it. The constructor translates the expression with toRegexp and folds each Modifier into
 * compile flags.
 */
package com.oblevia.toolbox.text;

import java.util.Arrays;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class Wildmat {

	/**
	 * Each constant ORs its own flag into the accumulated flags, so modifiers combine.
	 */
	public static enum Modifier {
		CASE_INSENSITIVE {
			@Override
			protected int apply(int flags) { return flags | Pattern.CASE_INSENSITIVE; }
		};

		protected abstract int apply(int flags);
	}

	private final Pattern pattern;

	public Wildmat(String expression, Modifier... modifiers) {
		this(expression, Arrays.asList(modifiers));
	}

	public Wildmat(String expression, Iterable<Modifier> modifiers) {
		try {
			this.pattern = Pattern.compile(toRegexp(expression), computeFlags(modifiers));
		} catch (PatternSyntaxException e) {
			// Regex compile errors become the same IllegalArgumentException that toRegexp throws
			// for nested sets.
			throw badPattern(expression);
		}
	}

	public boolean matches(CharSequence value) {
		return pattern.matcher(value).matches();
	}

	/**
	 * Works character by character; for example "*.{log,txt}" yields "^.*\.(?:log|txt)$".
	 */
	static String toRegexp(String wildcard) {
		int inAlternative = 0;
		boolean isInSet = false;
		boolean escaping = false;
		StringBuilder output = new StringBuilder("^");
		for (char c : wildcard.toCharArray()) {
			// A backslash passes the next character through, keeping the pair as a regex escape.
			if (escaping) {
				output.append(c);
				escaping = false;
			} else {
				switch (c) {
					case '.':
					case '|':
					case '$':
					case '+':
					case '(':
					case ')':
						// escape this special characters
						output.append('\\');
						output.append(c);
						break;
					case '?':
						output.append('.');
						break;
					case '*':
						output.append(".*");
						break;
					case ',':
						// Commas separate alternatives only inside braces; elsewhere they are
						// literal.
						if (inAlternative > 0)
							output.append('|');
						else
							output.append(c);
						break;
					case '[':
						if (isInSet) throw badPattern(wildcard);
						output.append(c);
						isInSet = true;
						break;
					case ']':
						output.append(c);
						isInSet = false;
						break;
					case '^':
						// Inside a set the caret keeps its negation meaning; outside it matches
						// literally.
						if (isInSet) {
							output.append(c);
						} else {
							output.append('\\');
							output.append(c);
						}
						break;
					case '{':
						if (isInSet) throw badPattern(wildcard);
						output.append("(?:");
						inAlternative++;
						break;
					case '}':
						output.append(')');
						inAlternative--;
						break;
					case '\\':
						output.append(c);
						escaping = true;
						break;
					default:
						output.append(c);
				}
			}
		}
		// A trailing lone backslash is doubled so it matches a literal backslash instead of
		// escaping the final '$'.
		if (escaping) {
			output.append('\\');
		}
		output.append('$');
		return output.toString();
	}

	private static RuntimeException badPattern(String wildcard) {
		return new IllegalArgumentException("bad pattern: " + wildcard);
	}

	private static int computeFlags(Iterable<Modifier> modifiers) {
		int flags = 0;
		for (Modifier modifier : modifiers) {
			flags = modifier.apply(flags);
		}
		return flags;
	}

}
