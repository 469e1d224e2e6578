/*
 * Lets a visitor tell positional call arguments from keyword ones by double dispatch.
 */
package com.oblevia.toolbox.interpreter.ast;

public interface Argument {

    void accept(Visitor visitor);

    interface Visitor {

        void visitPositionalArgument(PositionalArgument argument);

        void visitKeywordArgument(KeywordArgument argument);
    }
}
