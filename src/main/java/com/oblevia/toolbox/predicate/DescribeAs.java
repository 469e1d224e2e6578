/*
 * Wraps a predicate so that apply delegates unchanged and only toString differs. The text is built
 * from a template whose marked identifiers pick entries of a value array. lessThan in
 * ComparisonPredicate uses it to print its bound.
 */
package com.oblevia.toolbox.predicate;

import com.google.common.base.Predicate;
import com.oblevia.toolbox.text.StringParser;
import com.oblevia.toolbox.text.SymetricBaliseParser;
import com.oblevia.toolbox.util.ExceptionUtils;

/**
 * Wrapper which overrides the displayed predicate name to show a more user-friendly expression.
 */
public class DescribeAs<T> implements Predicate<T> {

    private final String template;

    private final Predicate<? super T> predicate;

    /**
     * Values are selected by zero-based position, using identifiers found in the template.
     */
    private final Object[] values;

    public DescribeAs(String template, Predicate<? super T> predicate, Object... values) {
        this.template = template;
        this.predicate = predicate;
        this.values = values;
    }

    @Override
    public boolean apply(T element) {
        return predicate.apply(element);
    }

    @SuppressWarnings("PMD.AvoidCatchingGenericException")
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        // The parser is given '#' as the marker. Literal text is copied as is, and each identifier
        // is replaced by a value.
        new SymetricBaliseParser('#').parse(template, new StringParser.ParserContext() {

            @Override
            public void onLiteral(String literal) {
                builder.append(literal);
            }

            @Override
            public void onIdentifier(String identifier) {
                try {
                    // An identifier that is not an integer, or an index outside values, adds
                    // nothing to the text and raises no error.
                    builder.append(values[Integer.parseInt(identifier)]);
                } catch (NumberFormatException e) {
                    ExceptionUtils.ignore(e);
                } catch (IndexOutOfBoundsException e) {
                    ExceptionUtils.ignore(e);
                }
            }
        });
        return builder.toString();
    }

    public static <T> Predicate<T> describedAs(String template, Predicate<? super T> predicate, Object... values) {
        return new DescribeAs<T>(template, predicate, values);
    }

}
