/*
 * One callback per kind of expression node, so a tree walker such as an evaluator can return a
 * typed result for each.
 */
package com.oblevia.toolbox.interpreter.ast;

public interface ExpressionVisitor<T> {

    T visitSequence(Sequence sequence);

    T visitCall(Call call);

    T visitString(StringLiteral literal);

    T visitBoolean(BooleanLiteral literal);

    T visitInteger(IntegerLiteral literal);

    T visitReal(RealLiteral literal);

    T visitEnum(EnumLiteral literal);
}
