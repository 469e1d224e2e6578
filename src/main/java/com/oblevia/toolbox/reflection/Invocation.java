/*
 * Callback that receives each proxied call's method, real target and arguments.
 */
package com.oblevia.toolbox.reflection;

import java.lang.reflect.Method;

public interface Invocation<T> {
  Object invoke(final Method method, final T target, Object[] args) throws Throwable;
}
