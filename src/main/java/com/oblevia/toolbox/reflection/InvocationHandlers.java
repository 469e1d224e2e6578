/*
 * Builds proxy invocation handlers that keep a real target. Methods declared by Object or
 * Comparable run straight on the target, and every other method goes to an Invocation callback.
 * unproxyize turns such a proxy back into its target and works element-wise on arrays, so equals
 * or compareTo between two proxies compares the two targets.
 */
package com.oblevia.toolbox.reflection;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.ObjectArrays;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;

public final class InvocationHandlers {

  private InvocationHandlers() {
  }

  public static <T> InvocationHandler newInvocationHandler(final T target, final Invocation<T> invocation) {
    return new StandardInvocationHandler<T>(target, invocation);
  }

  private static final class StandardInvocationHandler<T> implements InvocationHandler {
    private static final Collection<Class<?>> STANDARD_CLASSES = Arrays.<Class<?>>asList(Object.class, Comparable.class);

    private final T target;
    private final Invocation<T> invocation;

    private StandardInvocationHandler(final T target, final Invocation<T> invocation) {
      this.target = target;
      this.invocation = invocation;
    }

    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
      try {
        // For example, proxyA.equals(proxyB) becomes targetA.equals(targetB).
        if (STANDARD_CLASSES.contains(method.getDeclaringClass())) {
          if (args == null) {
            return method.invoke(target);
          } else if (args.length == 1) {
            return method.invoke(target, unproxyize(args[0]));
          } else {
            return method.invoke(target, unproxyize(args));
          }
        } else {
          // Access checks are lifted before the callback runs, so it can call the method
          // reflectively.
          if (!method.isAccessible()) {
            method.setAccessible(true);
          }
          return invocation.invoke(method, target, args);
        }
      } catch (InvocationTargetException e) {
        // Rethrowing the cause lets callers see the target's own exception rather than the
        // reflective wrapper.
        throw e.getCause();
      }
    }
  }

  public static <T> Object unproxyize(final Object object) {
    if (object == null) return object;
    if (object instanceof Object[]) {
      return unproxyize((Object[]) object);
    }

    // Proxies with any other handler, and plain objects, come back unchanged.
    if (!Proxy.isProxyClass(object.getClass())) return object;
    final Object handler = Proxy.getInvocationHandler(object);
    return handler instanceof StandardInvocationHandler ?
        ((StandardInvocationHandler) handler).target : object;
  }

  private static Object[] unproxyize(final Object[] objects) {
    if (objects.length == 0) return objects;
    // The lazy transformed view is copied into a new array with the input's runtime component
    // type.
    return Lists.transform(Arrays.asList(objects), byUnproxyizing()).toArray(ObjectArrays.newArray(objects, objects.length));
  }

  private static Function<Object, Object> byUnproxyizing() {
    return new Function<Object, Object>() {
      public Object apply(Object object) {
        return unproxyize(object);
      }
    };
  }
}
