/*
 * Literal node that keeps the identifier's name as a String; accept dispatches to visitEnum, so
 * visitors resolve the name themselves.
 */
package com.oblevia.toolbox.interpreter.ast;

/**
 * A bare identifier: the name of the symbol called with no arguments to give its value.
 */
public class EnumLiteral extends Literal<String> {

    public EnumLiteral(String value) {
        super(value);
    }

    @Override public <T> T accept(ExpressionVisitor<T> visitor) {
        return visitor.visitEnum(this);
    }
}
