/*
 * Exposes one reflected method as a symbol bound to an owner, either an instance or the Class
 * itself for static methods. The name, signature, description and keyword support come from the
 * method and its optional JFuncSymbol annotation. invoke delegates to InvocationUtils and turns an
 * IllegalArgumentException into MismatchException, so SymbolManager can go on to the next
 * overload.
 */
package com.oblevia.toolbox.interpreter.symbol;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;
import com.oblevia.toolbox.reflection.InvocationUtils;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

class ReflectionSymbol implements Symbol {

    private final Object owner;
    private final Method method;

    ReflectionSymbol(Object owner, Method method) {
        this.owner = owner;
        this.method = method;
    }

    @Override
    public String getName() {
        return method.getName();
    }

    @Override
    public String getSignature() {

        JFuncSymbol annotation = method.getAnnotation(JFuncSymbol.class);
        if (annotation != null && !StringUtils.isBlank(annotation.signature())) {
            return annotation.signature();
        }

        // Without an explicit signature, one is built from simple type names, for example
        // "max(int, int): int".
        StringBuilder builder = new StringBuilder();

        builder.append(getName());
        builder.append('(');
        Joiner.on(", ").appendTo(builder, Iterables.transform(Arrays.asList(method.getParameterTypes()), toName()));

        builder.append("): ").append(toName().apply(method.getReturnType()));

        return builder.toString();
    }

    @Override
    public String getDescription() {
        JFuncSymbol annotation = method.getAnnotation(JFuncSymbol.class);
        if (annotation != null) {
            return annotation.description();
        } else {
            return "";
        }
    }

    @Override
    public boolean supportKwArgs() {
        JFuncSymbol annotation = method.getAnnotation(JFuncSymbol.class);
        // A method without the annotation counts as a positional (JAVA mode) call.
        return annotation != null && annotation.mode() == JFuncSymbol.CallMode.KWARGS;
    }

    @Override
    public Object invoke(Object... parameters) throws MismatchException {
        try {
            return InvocationUtils.invoke(owner, method, parameters);
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is converted here; any other exception is not caught
            // by this method.
            throw new MismatchException();
        }
    }

    /**
     * Only simple names are used, so two types with the same name from different packages print
     * the same.
     */
    private static Function<Class<?>, String> toName() {
        return new Function<Class<?>, String>() {
            @Override
            public String apply(Class<?> source) {
                return source.getSimpleName();
            }
        };
    }

}
