/*
 * Holds a name=value call argument whose value stays an unevaluated expression until a visitor
 * evaluates it.
 */
package com.oblevia.toolbox.interpreter.ast;

public class KeywordArgument implements Argument {

    private final String keyword;
    private final Expression value;

    public KeywordArgument(String keyword, Expression value) {
        this.keyword = keyword;
        this.value = value;
    }

    public String getKeyword() {
        return keyword;
    }

    public Expression getValue() {
        return value;
    }

    @Override
    public void accept(Visitor visitor) {
        // Routes to the keyword callback, where the caller can reject keywords or enforce their
        // order.
        visitor.visitKeywordArgument(this);
    }
}
