/*
 * Builds a predicate that accepts doubles lying within a fixed distance of a reference value.
 */
package com.oblevia.toolbox.predicate;

import com.google.common.base.Predicate;
import com.oblevia.toolbox.text.SmartStringBuilder;

public final class NumericPredicate {

    private NumericPredicate() {
    }

    public static Predicate<Double> closeTo(final double reference, final double error) {
        return new Predicate<Double>() {

            @Override
            public boolean apply(Double value) {
                // Bounds are inclusive: with reference 10 and error 2, 12 matches and 12.5 does
                // not. A null value fails on unboxing.
                return Math.abs(reference - value) <= error;
            }

            @Override
            public String toString() {
                return SmartStringBuilder.buildString().append(String.valueOf(reference)).append(" +/- ")
                        .append(String.valueOf(error)).get();
            }
        };
    }
}
