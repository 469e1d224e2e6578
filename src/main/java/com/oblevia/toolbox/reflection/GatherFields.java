/*
 * Finds the declared fields of a class and all its superclasses, of any visibility and including
 * static ones, whose type is assignable to a given type.
 */
package com.oblevia.toolbox.reflection;

import com.google.common.collect.Lists;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;

public final class GatherFields {

  private GatherFields() {
  }

  public static Iterable<Field> gatherFields(Class<?> klass, Class<?> fieldClass) {
    final Collection<Field> fields = Lists.newArrayList();
    for (Class<?> aClass : gatherSuperClasses(klass)) {
      final Field[] classFields = aClass.getDeclaredFields();
      for (Field field : classFields) {
        // With fieldClass Object, reference-typed fields pass but an int field does not.
        if (fieldClass.isAssignableFrom(field.getType())) {
          fields.add(field);
        }
      }
    }
    return fields;
  }

  /**
   * Inserting at index 0 puts Object first and klass last, so superclass fields come before
   * subclass fields.
   */
  private static Iterable<Class<?>> gatherSuperClasses(Class<?> klass) {
    final List<Class<?>> hierarchy = Lists.newArrayList();
    Class<?> superClass = klass;
    while (superClass != null) {
      hierarchy.add(0, superClass);
      superClass = superClass.getSuperclass();
    }
    return hierarchy;
  }
}
