/*
 * Turns Java objects into symbols. An enum Class yields one symbol per constant, and any other
 * Class yields its public static methods bound to the class. Any other object yields all its
 * public methods, static or not, bound to that instance. Methods whose annotation sets ignore are
 * skipped on both reflective paths, and the varargs overload concatenates the results for each
 * argument in order.
 */
package com.oblevia.toolbox.interpreter.symbol;

import com.google.common.collect.Lists;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;

public final class SymbolFactory {

    private SymbolFactory() {
    }

    public static Collection<Symbol> extractFrom(Object... objects) {

        Collection<Symbol> symbols = Lists.newArrayList();
        for (Object object : objects) {
            // A single Object argument resolves to the one-object overload; an empty array gives
            // an empty collection.
            symbols.addAll(extractFrom(object));
        }

        return symbols;
    }

    public static Collection<Symbol> extractFrom(Object object) {

        if (object instanceof Class) {
            if (((Class) object).isEnum()) {
                return extractFromEnum((Class) object);
            } else {
                return extractFromClass((Class) object);
            }
        }

        // any other object is treated as an instance
        return extractFromInstance(object);
    }

    public static Collection<Symbol> extractFromClass(Class<?> klass) {

        Collection<Symbol> symbols = Lists.newArrayList();
        for (Method method : klass.getMethods()) {
            // be sure the method is an API method
            if (isApi(method)) {
                // Non-static methods are skipped because there is no instance to call them on; the
                // Class itself is passed as owner.
                if (Modifier.isStatic(method.getModifiers())) {
                    symbols.add(new ReflectionSymbol(klass, method));
                }
            }
        }

        return symbols;
    }

    /**
     * Each enum constant becomes a symbol returning that constant.
     */
    public static Collection<Symbol> extractFromEnum(Class<?> klass) {
        Collection<Symbol> symbols = Lists.newArrayList();
        for (Object literal : klass.getEnumConstants()) {
            symbols.add(new EnumSymbol(literal));
        }
        return symbols;
    }

    public static Collection<Symbol> extractFromInstance(Object instance) {

        Collection<Symbol> symbols = Lists.newArrayList();

        // getMethods includes inherited public methods, so Object's toString, hashCode and similar
        // methods become symbols too unless ignored.
        for (Method method : instance.getClass().getMethods()) {

            // be sure the method is an API method
            if (isApi(method)) {
                symbols.add(new ReflectionSymbol(instance, method));
            }
        }

        return symbols;
    }

    private static boolean isApi(Method method) {
        JFuncSymbol annotation = method.getAnnotation(JFuncSymbol.class);
        // A method counts as API when it is public and either has no annotation or has ignore left
        // false.
        return Modifier.isPublic(method.getModifiers()) && (annotation == null || !annotation.ignore());
    }

}
