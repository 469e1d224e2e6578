package com.oblevia.toolbox.interpreter.ast;

import java.util.Collection;
import java.util.Collections;

public class Call implements Expression {
    private final String name;
    private final Collection<Argument> arguments;

    /**
     * Instantiates a new function call with a given name and an optional arguments.
     *
     * @param name Name Function name.
     * @param arguments Arguments The function arguments.
     */
    public Call(String name, Collection<Argument> arguments) {
        this.name = name;
        // The collection is kept by reference, and its iteration order is the argument order the
        // interpreter checks.
        this.arguments = arguments;
    }

    /**
     * @return The function name.
     */
    public String getName() {
        return name;
    }

    /**
     * @return The list of function arguments.
     */
    public Iterable<Argument> getArguments() {
        // A read-only view, not a copy, so later changes to the collection passed in are still
        // visible.
        return Collections.unmodifiableCollection(arguments);
    }

    /**
     * @param visitor Visitor The visitor walking through the tree.
     * @param <T> T The object returned by the visitor.
     * @return The object returned by the visitor.
     */
    @Override public <T> T accept(ExpressionVisitor<T> visitor) {
        return visitor.visitCall(this);
    }
}
