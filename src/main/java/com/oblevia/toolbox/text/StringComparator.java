/*
 * Orders strings by their trailing number when their non-digit prefixes are equal ignoring case,
 * e.g. "item2" before "item10"; otherwise the default-locale Collator compares the whole strings.
 * Trailing digits are compared as BigInteger, so long digit runs cannot overflow. A string with no
 * number sorts before one with a number, and strings that differ only in the case of the prefix,
 * such as "A1" and "a1", compare as equal.
 */
package com.oblevia.toolbox.text;

import java.math.BigInteger;
import java.text.Collator;
import java.util.Comparator;

import org.apache.commons.lang.StringUtils;

public final class StringComparator {
	private StringComparator() {
	}

	public static final Comparator<String> ALPHANUMERIC_COMPARATOR = new Comparator<String>() {
		@Override
		public int compare(String left, String right) {
			String s1 = popEndNumericalCharacters(left);
			String s2 = popEndNumericalCharacters(right);
			if (StringUtils.equalsIgnoreCase(s1, s2)) {
				return compareNumericalCharacters(left, right);
			} else {
				return Collator.getInstance().compare(left, right);
			}
		}
	};

	private static int compareNumericalCharacters(String string1, String string2) {
		String s1 = string1.substring(indexOfNumericalCharactersStart(string1));
		String s2 = string2.substring(indexOfNumericalCharactersStart(string2));
		if (StringUtils.isBlank(s1)) {
			if (StringUtils.isBlank(s2)) {
				return 0;
			} else {
				return -1;
			}
		} else if (StringUtils.isBlank(s2)) {
			return 1;
		}

		return new BigInteger(s1).compareTo(new BigInteger(s2));
	}

	private static String popEndNumericalCharacters(String text) {
		int index = indexOfNumericalCharactersStart(text);
		if (index < 0) {
			return text;
		} else {
			return text.substring(0, index);
		}
	}

	private static int indexOfNumericalCharactersStart(CharSequence text) {
		int index = text.length();
		// Walks back over the trailing digits, giving the length when there are none and 0 when
		// the whole string is digits.
		while (index > 0 && StringUtils.isNumeric(String.valueOf(text.charAt(index - 1)))) {
			index -= 1;
		}
		return index;
	}
}
