/*
 * Holds an unnamed call argument as an unevaluated expression; its order among the call's
 * arguments gives its position.
 */
package com.oblevia.toolbox.interpreter.ast;

public class PositionalArgument implements Argument {

    private final Expression value;

    public PositionalArgument(Expression value) {
        this.value = value;
    }

    public Expression getValue() {
        return value;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visitPositionalArgument(this);
    }
}
