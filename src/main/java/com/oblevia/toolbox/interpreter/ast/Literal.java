/*
 * Base of the constant nodes: it holds one final value, and each subclass supplies accept for its
 * own visitor method.
 */
package com.oblevia.toolbox.interpreter.ast;

/**
 * A constant of the code, held as the value it reads as.
 */
public abstract class Literal<V> implements Expression {

    private final V value;

    protected Literal(V value) {
        this.value = value;
    }

    public V getValue() {
        return value;
    }
}
