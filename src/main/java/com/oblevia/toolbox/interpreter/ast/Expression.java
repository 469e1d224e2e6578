/*
 * Each node passes itself to its matching visitor method and returns that method's result.
 */
package com.oblevia.toolbox.interpreter.ast;

public interface Expression {

    <T> T accept(ExpressionVisitor<T> visitor);
}
