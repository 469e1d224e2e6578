/*
 * Maps keyword-style arguments onto a positional array. Callers build one ParameterExtractor per
 * position with optional or mandatory, then asArgs runs them in order over a copy of the map. Each
 * extractor looks for its name or its position index as a string key and removes the entry it
 * takes. Any keys still left after all extractors have run are reported as unknown arguments.
 */
package com.oblevia.toolbox.interpreter.symbol;

import com.google.common.base.Joiner;
import com.google.common.collect.Maps;

import java.util.Map;

public class Kwargs {

    private final Map<String, Object> kwarg;

    public Kwargs(Map<String, Object> kwarg) {
        this.kwarg = kwarg;
    }

    public static ParameterExtractor optional(final String name, final Object defaultValue) {
        return new ParameterExtractor() {
            @Override
            public Object extract(Map<String, Object> parameters, String index) {
                // Passing one parameter both by name and by position is rejected rather than
                // resolved by picking one of them.
                if (parameters.containsKey(name) && parameters.containsKey(index)) {
                    throw new SymbolMismatchException("parameter " + name + " specified two times");
                } else if (parameters.containsKey(name)) {
                    // Removing the entry marks it as consumed, so the leftover check in asArgs
                    // does not report it.
                    return parameters.remove(name);
                } else if (parameters.containsKey(index)) {
                    return parameters.remove(index);
                } else {
                    return defaultValue;
                }
            }
        };
    }

    public static ParameterExtractor mandatory(final String name) {
        return new ParameterExtractor() {
            @Override
            public Object extract(Map<String, Object> parameters, String index) {
                if (parameters.containsKey(name) && parameters.containsKey(index)) {
                    throw new SymbolMismatchException("parameter " + name + " specified two times");
                } else if (parameters.containsKey(name)) {
                    return parameters.remove(name);
                } else if (parameters.containsKey(index)) {
                    return parameters.remove(index);
                } else {
                    throw new SymbolMismatchException("missing parameter " + name);
                }
            }
        };
    }

    public Object[] asArgs(ParameterExtractor... actions) {

        // The extractors remove entries from a copy, so the wrapped map stays unchanged and asArgs
        // can be called again.
        Map<String, Object> copy = Maps.newLinkedHashMap(kwarg);
        Object[] args = new Object[actions.length];
        for (int i = 0; i < actions.length; i++) {
            // Position keys are decimal strings, for example the third extractor looks up the key
            // "2".
            args[i] = actions[i].extract(copy, String.valueOf(i));
        }

        // Example: with keys "x" and "y" and a single extractor for "x", the key "y" remains and
        // the call fails with "unknown arguments y".
        if (!copy.isEmpty()) {
            throw new SymbolMismatchException("unknown arguments " + Joiner.on(", ").join(copy.keySet()));
        }

        return args;
    }

    public interface ParameterExtractor {
        Object extract(Map<String, Object> parameters, String index);
    }

}
