/*
 * Tests that SupplierUtils.supply calls each supplier and returns the values in the order the
 * suppliers were given, whether passed as varargs or as an iterable.
 */
package com.oblevia.toolbox.lazy;

import static org.junit.Assert.assertEquals;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import java.util.Arrays;

import org.junit.Test;

public class SupplierUtilsTest {

  @Test
  @SuppressWarnings("unchecked")
  public void gathersWhatSuppliersGiveInOrder() {
    Supplier<String> a = Suppliers.ofInstance("a");
    Supplier<String> b = Suppliers.ofInstance("b");
    assertEquals(Arrays.asList("b", "a"), SupplierUtils.supply(b, a));
    assertEquals(Arrays.asList("a", "b"), SupplierUtils.supply(Arrays.asList(a, b)));
  }
}
