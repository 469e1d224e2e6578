/*
 * Indexes symbols by name, keeping several overloads per name, and dispatches a call by trying
 * each overload in insertion order until one accepts the arguments. When every overload rejects
 * them, a SymbolMismatchException is raised; an unknown name raises SymbolNotFoundException.
 */
package com.oblevia.toolbox.interpreter.symbol;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.oblevia.toolbox.util.ExceptionUtils;

import java.util.Collection;

public final class SymbolManager {

    private final Multimap<String, Symbol> symbols;

    public Collection<Symbol> getAllSymbols() {
        // Returns a copy, so callers cannot change the index.
        return Lists.newArrayList(symbols.values());
    }

    public SymbolManager(Iterable<Symbol> symbols) {
        this.symbols = ArrayListMultimap.create();
        for (Symbol symbol : symbols) {
            this.symbols.put(symbol.getName(), symbol);
        }
    }

    public Object call(String name, Object... arguments) {

        for (Symbol symbol : symbols.get(name)) {
            try {
                // The first overload that does not throw MismatchException wins, so registration
                // order decides between overlapping signatures.
                return symbol.invoke(arguments);
            } catch (MismatchException e) {
                ExceptionUtils.ignore(e);
            }
        }

        if (symbols.containsKey(name)) {
            throw new SymbolMismatchException(name, arguments);
        } else {
            throw new SymbolNotFoundException(name);
        }
    }

    public boolean supportKwArgs(String name) {

        // True if any overload uses keyword mode; false for an unknown name.
        for (Symbol symbol : symbols.get(name)) {
            if (symbol.supportKwArgs()) {
                return true;
            }
        }

        return false;
    }

}
