/*
 * Tests for reflection helpers: dynamic proxies that send interface calls through an Invocation,
 * calls made by method name or by Method object with varargs packing, and gathering of fields and
 * interfaces up a class hierarchy. Greeter, Polite and Formal form a small three-level hierarchy
 * that the tests probe. The static concat method is the varargs target for the invocation helpers.
 */
package com.oblevia.toolbox.reflection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

import org.junit.Test;

public class ReflectionTest {

  /**
   * Extending Comparable gives the proxy a second interface method, compareTo, alongside greet.
   */
  public interface Greeter extends Comparable<Greeter> {
    String greet(String name);
  }

  public static class Polite implements Greeter, Serializable {
    private static final long serialVersionUID = 0L;
    protected String prefix = "Hello ";

    public String greet(String name) {
      if (name.isEmpty()) {
        throw new IllegalArgumentException("nobody");
      }
      return prefix + name;
    }

    /**
     * Returns 0 for any Polite, Formal included, and 1 otherwise, so it never returns a negative
     * result.
     */
    public int compareTo(Greeter other) {
      return other instanceof Polite ? 0 : 1;
    }
  }

  public static class Formal extends Polite {
    private static final long serialVersionUID = 0L;
    private String title = "Dr";
    private int count;
  }

  /**
   * Appends the list form of rest to first, so "a" with {"b", "c"} gives "a[b, c]" and an empty
   * rest gives "a[]".
   */
  public static String concat(String first, String... rest) {
    return first + Arrays.toString(rest);
  }

  @Test
  public void proxiesRouteCallsThroughAnInvocationButNotObjectMethods() {
    final List<String> calls = Lists.newArrayList();
    Polite target = new Polite();
    // The Invocation records each method name and forwards the call by reflection to the greeter
    // it is handed.
    Greeter proxy = Proxies.newProxy((Greeter) target, new Invocation<Greeter>() {
      @Override public Object invoke(Method method, Greeter greeter, Object[] args) throws Throwable {
        calls.add(method.getName());
        return method.invoke(greeter, args);
      }
    });
    assertEquals("Hello Ann", proxy.greet("Ann"));
    // The proxy's hashCode is expected to equal the target's.
    assertEquals(target.hashCode(), proxy.hashCode());
    assertEquals(0, proxy.compareTo(proxy));
    // Only greet is recorded, so hashCode and compareTo are expected to reach their result without
    // passing through the Invocation.
    assertEquals(Arrays.asList("greet"), calls);
    // Method.invoke wraps the target's exception in an InvocationTargetException, yet the caller
    // is expected to see the original IllegalArgumentException with its message.
    try {
      proxy.greet("");
      fail();
    } catch (IllegalArgumentException e) {
      assertEquals("nobody", e.getMessage());
    }
    // Polite keeps Object.equals, so this holds only if unproxyize returns the very target
    // instance.
    assertEquals(target, InvocationHandlers.unproxyize(proxy));
  }

  @Test
  public void invokesByNameOrMethodPackingVarargs() throws Exception {
    assertEquals("Hello Bo", InvocationUtils.invoke(new Polite(), "greet", "Bo"));
    // The String[] passed last matches the varargs parameter directly.
    assertEquals("a[b, c]", InvocationUtils.invokeStatic(ReflectionTest.class, "concat", "a", new String[] {"b", "c"}));
    Method concat = ReflectionTest.class.getMethod("concat", String.class, String[].class);
    // Loose trailing arguments are packed into the String[] varargs; none packs an empty array,
    // and an array already in last place passes through as it is.
    assertEquals("a[b, c]", InvocationUtils.invoke(null, concat, "a", "b", "c"));
    assertEquals("a[]", InvocationUtils.invoke(null, concat, "a"));
    assertEquals("a[x]", InvocationUtils.invoke(null, concat, "a", new String[] {"x"}));
    try {
      // Without the required first argument the call is rejected with IllegalArgumentException.
      InvocationUtils.invoke(null, concat);
      fail();
    } catch (IllegalArgumentException expected) {
    }
    try {
      InvocationUtils.invoke(new Polite(), "absent");
      fail();
    } catch (RuntimeException e) {
      // A name with no matching method surfaces as a RuntimeException whose cause is
      // NoSuchMethodException.
      assertTrue(e.getCause() instanceof NoSuchMethodException);
    }
  }

  @Test
  public void gathersFieldsAndInterfacesUpTheHierarchy() {
    Collection<String> names = Lists.newArrayList();
    for (Field field : GatherFields.gatherFields(Formal.class, CharSequence.class)) {
      names.add(field.getName());
    }
    // The CharSequence filter drops the int count and the long serialVersionUID, and the
    // superclass field prefix comes before title.
    assertEquals(Arrays.asList("prefix", "title"), names);
    // Formal declares no interfaces itself; Polite's direct interfaces come first, then
    // Comparable, which is inherited through Greeter, with no duplicates.
    assertArrayEquals(new Class<?>[] {Greeter.class, Serializable.class, Comparable.class},
        Classes.allInterfacesOfClass(Formal.class));
    // Only containment is checked, because the full set and order of ArrayList's interfaces are
    // not pinned here.
    assertTrue(Arrays.asList(Objects.allInterfacesOfObject(new ArrayList<Object>())).containsAll(
        Arrays.asList(List.class, RandomAccess.class, Collection.class, Iterable.class)));
    // A null object gives an empty array rather than an exception.
    assertEquals(0, Objects.allInterfacesOfObject(null).length);
  }
}
