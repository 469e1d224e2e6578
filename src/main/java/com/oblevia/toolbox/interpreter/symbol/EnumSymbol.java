/*
 * Wraps one enum constant as a callable symbol named after the constant's toString. Invoking it
 * ignores every argument and returns the constant itself.
 */
package com.oblevia.toolbox.interpreter.symbol;

final class EnumSymbol implements Symbol {

    private final Object literal;

    EnumSymbol(Object literal) {
        this.literal = literal;
    }

    @Override
    public String getName() {
        return literal.toString();
    }

    @Override
    public String getSignature() {
        // The empty parentheses fit invoke, which takes no argument into account.
        return getName() + "()";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public boolean supportKwArgs() {
        return false;
    }

    @Override
    @SuppressWarnings("unused")
    public Object invoke(Object... parameters) {
        return literal;
    }

}
