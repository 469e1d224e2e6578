/*
 * Literal node for fractional numbers; accept routes it to visitReal, separate from visitInteger,
 * so visitors can tell the two number kinds apart.
 */
package com.oblevia.toolbox.interpreter.ast;

/**
 * A number with a fractional part, a Double so that it fits double parameters.
 */
public class RealLiteral extends Literal<Double> {

    public RealLiteral(Double value) {
        super(value);
    }

    @Override public <T> T accept(ExpressionVisitor<T> visitor) {
        return visitor.visitReal(this);
    }
}
