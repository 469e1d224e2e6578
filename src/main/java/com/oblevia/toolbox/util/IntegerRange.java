/*
 * An inclusive range of ints whose lower bound is never above the upper, parsed from "min..max"
 * text; bad input raises ParseException, which carries a translatable message key resolved against
 * IntegerRange's resource bundle. Offers containment, inclusion and disjointness checks.
 */
package com.oblevia.toolbox.util;

import com.oblevia.toolbox.i18n.Message;
import com.oblevia.toolbox.i18n.MessageBundle;
import com.oblevia.toolbox.i18n.Translatable;
import com.oblevia.toolbox.i18n.TranslatorUtils;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.HashCodeBuilder;

public final class IntegerRange {

    public static final IntegerRange DEFAULT_RANGE = new IntegerRange(-100, 100);

    /**
     * Unchecked, so parse failures need no throws clause; the key name also appears in the
     * exception's plain message.
     */
    public static class ParseException extends RuntimeException implements Translatable {

        private final MessageBundle messageBundle;

        public ParseException(Throwable cause, String keyName, String... parameters) {
            super("ParseException: " + keyName, cause);
            messageBundle = new MessageBundle(TranslatorUtils.getResourceBundleForClass(IntegerRange.class), Message.key(keyName), (Object[]) parameters);
        }

        public ParseException(String keyName, String... parameters) {
            super("ParseException: " + keyName);
            messageBundle = new MessageBundle(TranslatorUtils.getResourceBundleForClass(IntegerRange.class), Message.key(keyName), (Object[]) parameters);
        }

        @Override
        public MessageBundle getMessageBundle() {
            return messageBundle;
        }

    }

    /**
     * Blank input returns defaultRange as given. Whitespace is removed first, so " -5 .. 10 "
     * parses as -5..10; "5..3" raises Range.MinGreaterThanMax; "1...3" splits at the first ".."
     * into "1" and ".3", which fails parsing and raises Range.Malformed.
     */
    public static IntegerRange parse(String range, IntegerRange defaultRange) {
        if (StringUtils.isBlank(range)) {
            return defaultRange;
        } else {
            String trimmedRange = StringUtils.deleteWhitespace(range);
            if (!trimmedRange.contains("..")) {
                throw new ParseException("Range.Malformed", range);
            }
            try {
                int min = Integer.parseInt(StringUtils.substringBefore(trimmedRange, ".."));
                int max = Integer.parseInt(StringUtils.substringAfter(trimmedRange, ".."));
                if (min > max) {
                    throw new ParseException("Range.MinGreaterThanMax", range);
                }
                return new IntegerRange(min, max);
            } catch (NumberFormatException exception) {
                throw new ParseException("Range.Malformed", range);
            }
        }
    }

    public static IntegerRange range(int lower, int upper) {
        return new IntegerRange(lower, upper);
    }

    private final int lower;
    private final int upper;

    /**
     * Equal bounds are allowed, giving a single-value range; lower above upper throws
     * ParseException even on direct construction.
     */
    public IntegerRange(int lower, int upper) {
        if (lower > upper) {
            throw new ParseException("Range.MinGreaterThanMax", lower + ".." + upper);
        } else {
            this.lower = lower;
            this.upper = upper;
        }
    }

    public boolean contains(int value) {
        return value >= lower && value <= upper;
    }

    /**
     * True when other lies wholly inside this range, e.g. 0..10 includes 2..5 and itself.
     */
    public boolean includes(IntegerRange other) {
        return lower <= other.getLower() && upper >= other.getUpper();
    }

    /**
     * True only when the ranges share no value: 1..5 and 6..9 are disjoint, but 1..5 and 5..9 meet
     * at 5.
     */
    public boolean disjoins(IntegerRange other) {
        return lower > other.getUpper() || upper < other.getLower();
    }

    public int getLower() {
        return lower;
    }

    public int getUpper() {
        return upper;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        builder.append(lower);
        builder.append(upper);
        return builder.toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IntegerRange && lower == ((IntegerRange) other).lower && upper == ((IntegerRange) other).upper;
    }

}
