/*
 * Wraps a non-null target in a JDK dynamic proxy that implements all of its class's interfaces and
 * routes calls through the given Invocation.
 */
package com.oblevia.toolbox.reflection;

import java.lang.reflect.Proxy;

public final class Proxies {
  private Proxies() {
  }

  @SuppressWarnings("unchecked")
  public static <T> T newProxy(T target, Invocation<T> invocation) {
    return (T) Proxy.newProxyInstance(
        target.getClass().getClassLoader(),
        Objects.allInterfacesOfObject(target),
        InvocationHandlers.newInvocationHandler(target, invocation)
    );
  }
}
