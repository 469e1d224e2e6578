/*
 * Guava Function whose input and output share one type.
 */
package com.oblevia.toolbox.collection;

import com.google.common.base.Function;

public interface SimpleFunction<T> extends Function<T, T> {

}
