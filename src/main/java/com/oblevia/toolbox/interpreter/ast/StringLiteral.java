/*
 * Literal node that keeps the already unescaped text; accept routes it to visitString.
 */
package com.oblevia.toolbox.interpreter.ast;

/**
 * A double-quoted string, its escapes resolved.
 */
public class StringLiteral extends Literal<String> {

    public StringLiteral(String value) {
        super(value);
    }

    @Override public <T> T accept(ExpressionVisitor<T> visitor) {
        return visitor.visitString(this);
    }
}
