/*
 * Node holding an ordered list of child expressions; accept hands the whole node to visitSequence,
 * which decides how the children are evaluated.
 */
package com.oblevia.toolbox.interpreter.ast;

import java.util.List;

/**
 * Expressions evaluated one after another; the last one gives the value.
 */
public class Sequence implements Expression {

    private final List<Expression> expressions;

    public Sequence(List<Expression> expressions) {
        // The list is stored as given, not copied, so later changes to it show through
        // getExpressions.
        this.expressions = expressions;
    }

    public List<Expression> getExpressions() {
        return expressions;
    }

    @Override public <T> T accept(ExpressionVisitor<T> visitor) {
        return visitor.visitSequence(this);
    }
}
