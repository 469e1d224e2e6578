package com.oblevia.toolbox.math;

import com.google.common.collect.Iterables;

/**
 * <p>
 * A collection of useful algebraic functions.
 * </p>
 * 
 */
public final class MathUtils {

    private MathUtils() {
    }

    /**
     * Check if an integer is even (0 is even)
     *
     * @param n the integer
     * @return true if n is even.
     */
    public static boolean isEven(int n) {
        // Also correct for negatives in two's complement: -4 & 1 is 0.
        return (n & 0x1) == 0;
    }

    /**
     * Check if an integer is odd
     *
     * @param n the integer
     * @return true if n is odd.
     */
    public static boolean isOdd(int n) {
        // Comparing with 1 works for negatives too, because & 1 only yields 0 or 1. For example -3
        // & 1 is 1.
        return (n & 0x1) == 1;
    }

    /**
     * @param n a non null positive integer
     * @return the minimum number of bits to store this integer. For instance the bit size of 0 is 1, the bits size of 3 is 2.
     */
    public static int bitSize(int n) {
        int nbBits = 1;
        // Zero and negative n skip the loop and give 1. For example, 5 goes 5 → 2 → 1, which gives
        // 3 bits.
        while (n >= 2) {
            n = n >> 1;
            ++nbBits;
        }
        return nbBits;
    }

    /**
     * Return the mean of the collection of double values.
     *
     * @param collection set of numbers
     * @return the mean of the collection of double values.
     */
    public static double arithmeticMean(Iterable<Double> collection) {
        // Returns 0 instead of the NaN that 0/0 would give.
        if (Iterables.isEmpty(collection)) {
            return 0;
        }

        double sum = 0;
        for (double value : collection) {
            sum += value;
        }
        // The collection is iterated twice, so it must yield the same elements both times.
        return sum / Iterables.size(collection);
    }

}
