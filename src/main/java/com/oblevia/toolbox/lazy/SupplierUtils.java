package com.oblevia.toolbox.lazy;

import com.google.common.base.Supplier;
import com.google.common.collect.Lists;

import java.util.Collection;

public final class SupplierUtils {

  private SupplierUtils() {}

  /**
   * Get elements of suppliers into a collection in the same order as the suppliers are referenced.
   * @param suppliers the supplier to get elements from
   * @param <T> type of elements
   * @return all elements from suppliers as a collection
   */
  public static <T> Collection<T> supply(Supplier<T> ... suppliers) {
    Collection<T> result = Lists.newArrayList();
    for (Supplier<T> supplier : suppliers) {
      result.add(supplier.get());
    }
    return result;
  }

  /**
   * Get elements of suppliers into a collection in the same order as the supplier iterable.
   *
   * @param suppliers the supplier to get elements from
   * @param <T> type of elements
   * @return all elements from suppliers as a collection
   */
  public static <T> Collection<T> supply(Iterable<? extends Supplier<T>> suppliers) {
    Collection<T> result = Lists.newArrayList();
    for (Supplier<T> supplier : suppliers) {
      result.add(supplier.get());
    }
    return result;
  }
}
