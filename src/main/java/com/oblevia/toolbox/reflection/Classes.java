/*
 * Collects every interface a class implements, whether directly, through super-interfaces or
 * through its superclasses, into a duplicate-free array.
 */
package com.oblevia.toolbox.reflection;

import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import org.apache.commons.lang.ArrayUtils;

public final class Classes {

  private Classes() {
  }

  public static Class<?>[] allInterfacesOfClass(Class<?> clazz) {
    if (clazz == null) {
      return ArrayUtils.EMPTY_CLASS_ARRAY;
    }

    final Collection<Class<?>> interfaces = gatherInterfaces(clazz);
    return Iterables.toArray(interfaces, Class.class);
  }

  /**
   * Gathers the direct interfaces first, then each one's super-interfaces, then the superclass
   * chain. The LinkedHashSet keeps an interface at the first position it was seen. A null class,
   * reached past Object or as an interface's superclass, ends the recursion.
   */
  private static Collection<Class<?>> gatherInterfaces(final Class<?> clazz) {
    if (clazz == null) {
      return Collections.emptyList();
    }
    Collection<Class<?>> interfaces = Sets.newLinkedHashSet();
    interfaces.addAll(Arrays.asList(clazz.getInterfaces()));
    for (Class<?> interfaze : clazz.getInterfaces()) {
      interfaces.addAll(gatherInterfaces(interfaze));
    }
    interfaces.addAll(gatherInterfaces(clazz.getSuperclass()));
    return interfaces;
  }
}
