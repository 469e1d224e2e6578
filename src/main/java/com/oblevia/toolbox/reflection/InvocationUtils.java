/*
 * Calls methods reflectively, by name or by Method. When needed, it packs trailing arguments into
 * a varargs array, and it rethrows failures as unchecked exceptions.
 */
package com.oblevia.toolbox.reflection;

import com.google.common.base.Throwables;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class InvocationUtils {
  private InvocationUtils() {
  }

  public static Object invokeStatic(final Class<?> klass, final String method, final Object... parameters) {
    return invoke(klass, klass, method, parameters);
  }

  public static Object invoke(final Object instance, final String method, final Object... parameters) {
    return invoke(instance.getClass(), instance, method, parameters);
  }

  /**
   * Parameter types come from the arguments' runtime classes, and getMethod finds only public
   * methods with exactly those types. A null argument therefore throws NullPointerException, an
   * Integer argument will not find a method taking int, and a missing method surfaces as a
   * RuntimeException.
   */
  private static Object invoke(final Class<?> klass, final Object instance, final String method, final Object... parameters) {
    final Class<?>[] types = new Class[parameters.length];
    for (int i = 0; i < parameters.length; i++) {
      types[i] = parameters[i].getClass();
    }
    try {
      return invoke(instance, klass.getMethod(method, types), parameters);
    } catch (NoSuchMethodException e) {
      throw Throwables.propagate(e);
    }
  }

  public static Object invoke(final Object instance, final Method method, final Object... parameters) {
    try {
      method.setAccessible(true);
      if (method.isVarArgs()) {
        final Class<?>[] parametersType = method.getParameterTypes();

        if (parameters.length < parametersType.length - 1) {
          throw new IllegalArgumentException("bad number of arguments");
        }
        final Object[] arguments = new Object[method.getParameterTypes().length];
        // When the last argument is already an array at full arity, the call passes through as is.
        if (parameters.length == arguments.length &&
            parameters[parameters.length - 1].getClass().isArray()) {
          return method.invoke(instance, parameters);
        }
        // pack the trailing parameters into the varargs array
        final Object varargs = Array.newInstance(parametersType[parametersType.length - 1].getComponentType(), parameters.length - arguments.length + 1);

        // For f(String, Object...) called with "a", 1, 2, arguments has length 2 and the varargs
        // array gets length 3 - 2 + 1 = 2. "a" is copied in front, and {1, 2} fills the varargs
        // slot.
        System.arraycopy(parameters, 0, arguments, 0, arguments.length - 1);

        for (int i = 0; i < Array.getLength(varargs); ++i) {
          Array.set(varargs, i, parameters[arguments.length - 1 + i]);
        }
        arguments[arguments.length - 1] = varargs;
        return method.invoke(instance, arguments);
      } else {
        return method.invoke(instance, parameters);
      }
    } catch (IllegalAccessException e) {
      throw Throwables.propagate(e);
    } catch (InvocationTargetException e) {
      // Throwables.propagate rethrows an unchecked cause as is and wraps a checked one in a
      // RuntimeException.
      throw Throwables.propagate(e.getCause());
    }
  }
}
