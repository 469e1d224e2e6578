package com.oblevia.toolbox.interpreter;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.oblevia.toolbox.interpreter.ast.Argument;
import com.oblevia.toolbox.interpreter.ast.BooleanLiteral;
import com.oblevia.toolbox.interpreter.ast.Call;
import com.oblevia.toolbox.interpreter.ast.EnumLiteral;
import com.oblevia.toolbox.interpreter.ast.Expression;
import com.oblevia.toolbox.interpreter.ast.ExpressionVisitor;
import com.oblevia.toolbox.interpreter.ast.IntegerLiteral;
import com.oblevia.toolbox.interpreter.ast.KeywordArgument;
import com.oblevia.toolbox.interpreter.ast.PositionalArgument;
import com.oblevia.toolbox.interpreter.ast.RealLiteral;
import com.oblevia.toolbox.interpreter.ast.Sequence;
import com.oblevia.toolbox.interpreter.ast.StringLiteral;
import com.oblevia.toolbox.interpreter.parser.JFunc;
import com.oblevia.toolbox.interpreter.parser.ParseException;
import com.oblevia.toolbox.interpreter.parser.TokenMgrError;
import com.oblevia.toolbox.interpreter.symbol.Kwargs;
import com.oblevia.toolbox.interpreter.symbol.SymbolManager;

import java.io.StringReader;
import java.util.Collection;
import java.util.Map;

public final class Interpreter {

    private final SymbolManager symbols;

    /**
     * Instantiates a new interpreter with the given symbol manager.
     *
     * @param symbols Symbols Symbol manager.
     */
    public Interpreter(SymbolManager symbols) {
        this.symbols = symbols;
    }

    /**
     * Evaluates the code.
     *
     * @param code Code The code to evaluate.
     * @return The evaluation of the code.
     */
    public Object eval(String code) {
        try {
            // Every input gets ";" and a newline appended before parsing.
            return eval(new JFunc(new StringReader(code + ";\n")).parseExpression());
        } catch (ParseException e) {
            throw new InterpreterException(e);
        } catch (TokenMgrError e) {
            throw new InterpreterException(e);
        }
    }

    /**
     * Evaluates the code and cast the result into the given type.
     *
     * @param code Code The code to evaluate.
     * @param klass klass The value expected type.
     * @param <T> klass The value expected type.
     * @throws InterpreterException If evaluation is not possible or if the cast cannot be performed.
     * @return The evaluated value.
     */
    public <T> T eval(String code, Class<T> klass) {
        Object ret = eval(code);
        // A null result is never an instance, so it throws even when a null would be acceptable.
        if (klass.isInstance(ret)) {
            return klass.cast(ret);
        } else {
            throw new InterpreterException();
        }
    }

    /**
     * Evaluate the given expression.
     *
     * @param expression The expression to evaluate.
     * @return The expression evaluation.
     */
    Object eval(Expression expression) {
        // The visitor keeps no state, so a new one per evaluation is enough.
        return expression.accept(new EvalVisitor());
    }

    /**
     * Walks through an expression and computes its value.
     */
    private class EvalVisitor implements ExpressionVisitor<Object> {

        /**
         * Evaluates a sequence of expression by returning the last expression
         * evaluation.
         *
         * @param sequence The expression sequence to evaluate.
         * @return The last expression in the sequence.
         */
        @Override public Object visitSequence(Sequence sequence) {
            // An empty sequence yields null. Every expression is evaluated, in order, but only the
            // last value is returned.
            Object result = null;
            for (Expression expression : sequence.getExpressions()) {
                result = expression.accept(this);
            }
            return result;
        }

        /**
         * Calls a symbol: call the corresponding implementation giving arguments.
         *
         * @param call The call to perform.
         * @return The object returned by the call.
         */
        public Object visitCall(final Call call) {
            // The symbol manager decides per name whether keyword arguments are accepted. That
            // choice selects one of two argument-collecting paths.
            if (symbols.supportKwArgs(call.getName())) {
                Map<String,Object> arguments = Maps.newHashMap();
                Argument.Visitor argumentFiller = new Argument.Visitor() {
                  private int index = 0;
                    // Set by the first keyword argument. From then on any positional argument is
                    // rejected.
                    private boolean intoKeywords = false;

                    @Override
                    public void visitPositionalArgument(PositionalArgument argument) {
                        // Arguments before the failing one have already been evaluated when this
                        // throws.
                        if (intoKeywords) {
                            throw new InterpreterException("keywords arguments should be last");
                        }
                        // Positional values are keyed by their position as a string, so f(a, b,
                        // x=c) fills "0", "1" and "x".
                        arguments.put(String.valueOf(index), argument.getValue().accept(EvalVisitor.this));
                        // Only positional arguments advance the index, and keyword arguments must
                        // come after them, so the indexes run without gaps from 0.
                        index++;
                    }

                    @Override
                    public void visitKeywordArgument(KeywordArgument argument) {
                        arguments.put(argument.getKeyword(), argument.getValue().accept(EvalVisitor.this));
                        intoKeywords = true;
                    }
                } ;

                for (Argument argument : call.getArguments()) {
                    argument.accept(argumentFiller);
                }

                return symbols.call(call.getName(), (Object[]) symbols.call(call.getName(), new Kwargs(arguments)));

            } else {
                // Values are evaluated left to right and passed in that order.
                Collection<Object> arguments = Lists.newArrayList();
                for (Argument argument : call.getArguments()) {
                    argument.accept(new Argument.Visitor() {
                        @Override
                        public void visitPositionalArgument(PositionalArgument argument) {
                            arguments.add(argument.getValue().accept(EvalVisitor.this));
                        }

                        @Override
                        public void visitKeywordArgument(KeywordArgument argument) {
                            // Throws at the first keyword argument. Positional arguments before it
                            // have already been evaluated.
                            throw new InterpreterException("keywords arguments not supported by operation " + call.getName());
                        }
                    });
                }
                return symbols.call(call.getName(), arguments.toArray());
            }
        }

        /**
         * Evaluates a string literal by returning the string value.
         *
         * @param literal The string literal.
         * @return The string value.
         */
        @Override public Object visitString(StringLiteral literal) {
            return literal.getValue();
        }

        /**
         * Evaluates a boolean literal by returning the boolean value.
         *
         * @param literal The boolean literal.
         * @return The boolean value.
         */
        @Override public Object visitBoolean(BooleanLiteral literal) {
            return literal.getValue();
        }

        /**
         * Evaluates an integer literal by returning the integer value.
         *
         * @param literal The integer literal.
         * @return The integer value.
         */
        @Override public Object visitInteger(IntegerLiteral literal) {
            return literal.getValue();
        }

        /**
         * Evaluates a real literal by returning the number value.
         *
         * @param literal The number literal.
         * @return The number value.
         */
        @Override public Object visitReal(RealLiteral literal) {
            return literal.getValue();
        }

        /**
         * Evaluates the enum by calling the symbol it names.
         *
         * @param literal The enum representation.
         * @return The value returned by the symbol.
         */
        @Override public Object visitEnum(EnumLiteral literal) {
            return symbols.call(literal.getValue());
        }
    }
}
