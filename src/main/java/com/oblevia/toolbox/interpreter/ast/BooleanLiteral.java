/*
 * Literal node whose accept dispatches to visitBoolean, so each visitor handles boolean constants
 * in its own way.
 */
package com.oblevia.toolbox.interpreter.ast;

/**
 * true or false.
 */
public class BooleanLiteral extends Literal<Boolean> {

    public BooleanLiteral(Boolean value) {
        super(value);
    }

    @Override public <T> T accept(ExpressionVisitor<T> visitor) {
        return visitor.visitBoolean(this);
    }
}
