/*
 * Returns every interface of the object's runtime class, or an empty array for null.
 */
package com.oblevia.toolbox.reflection;

import org.apache.commons.lang.ArrayUtils;

public final class Objects {
  private Objects() {
  }

  public static Class<?>[] allInterfacesOfObject(Object object) {
    if (object == null) {
      return ArrayUtils.EMPTY_CLASS_ARRAY;
    }

    return Classes.allInterfacesOfClass(object.getClass());
  }
}
