/*
 * Tests parity checks, which also hold for negative numbers, along with the number of bits a value
 * needs and the arithmetic mean of a list.
 */
package com.oblevia.toolbox.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class MathUtilsTest {

  @Test
  public void parityBitSizeAndMean() {
    assertTrue(MathUtils.isEven(-4));
    assertFalse(MathUtils.isEven(3));
    assertTrue(MathUtils.isOdd(7));
    assertTrue(MathUtils.isOdd(-3));
    assertFalse(MathUtils.isOdd(4));
    // Zero still counts as one bit. In binary, 3 is 11 and 5 is 101, giving 2 and 3.
    assertEquals(1, MathUtils.bitSize(0));
    assertEquals(2, MathUtils.bitSize(3));
    assertEquals(3, MathUtils.bitSize(5));
    assertEquals(2.5, MathUtils.arithmeticMean(Arrays.asList(1.0, 4.0)), 0);
    // An empty list has a mean of 0 instead of NaN.
    assertEquals(0, MathUtils.arithmeticMean(Collections.<Double>emptyList()), 0);
  }
}
