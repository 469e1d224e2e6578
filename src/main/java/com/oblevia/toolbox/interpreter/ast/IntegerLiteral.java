/*
 * Literal node whose accept sends it to visitInteger; getValue returns the boxed Integer it was
 * built with.
 */
package com.oblevia.toolbox.interpreter.ast;

/**
 * A whole number, an Integer so that it fits int parameters.
 */
public class IntegerLiteral extends Literal<Integer> {

    public IntegerLiteral(Integer value) {
        super(value);
    }

    @Override public <T> T accept(ExpressionVisitor<T> visitor) {
        return visitor.visitInteger(this);
    }
}
