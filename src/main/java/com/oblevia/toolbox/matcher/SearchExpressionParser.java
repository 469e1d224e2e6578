/*
 * Turns a whitespace-separated search expression into one predicate over SearchSubject.
 * splitConstraints first pulls out the bracketed table constraints, then splits the rest on
 * whitespace, and parseExpression sorts each token by its first character. Tokens starting with
 * '+' must match, those with '-' must not, and at least one of the remaining tokens must match.
 * Each token is tested as an exact property name through SearchSubject.hasProperty.
 */
package com.oblevia.toolbox.matcher;

import com.google.common.base.CharMatcher;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public final class SearchExpressionParser {

    /**
     * Matches an optional '+' or '-', then a bracket holding a word or a double-quoted name, an
     * optional comma and anything up to the closing bracket, such as -[price,10 20]. Spaces inside
     * such a constraint therefore do not split it.
     */
    public static final Pattern TABLE_CONSTRAINT_PATTERN = Pattern.compile("(\\+|\\-)?\\[(\\w+|\"[^\\]]+\")(,([^\\]]*))?\\]");

    private SearchExpressionParser() {
    }

    public static Predicate<SearchSubject> parseExpression(String expression) {
        Collection<Predicate<SearchSubject>> oneOf = Lists.newArrayList();
        Collection<Predicate<SearchSubject>> explicits = Lists.newArrayList();

        // Tokens are never empty, so charAt(0) is in range. A bare '+' or '-' gives a blank
        // literal and is dropped.
        for (String constraint : splitConstraints(expression)) {
            if (constraint.charAt(0) == '+') {
                String literal = extractLiteral(constraint);
                if (!StringUtils.isBlank(literal)) {
                    explicits.add(literal(literal));
                }
                continue;
            }
            if (constraint.charAt(0) == '-') {
                String literal = extractLiteral(constraint);
                if (!StringUtils.isBlank(literal)) {
                    explicits.add(Predicates.not(literal(literal)));
                }
                continue;
            }
            oneOf.add(literal(constraint));
        }

        // With no plain tokens the OR group is alwaysTrue, so "+a -b" matches exactly when a is
        // present and b is absent. A blank expression yields alwaysTrue overall.
        explicits.add(oneOfPredicate(oneOf));

        return Predicates.and(explicits);
    }

    static Iterable<String> splitConstraints(String constraint) {
        if (StringUtils.isBlank(constraint)) {
            return Collections.emptyList();
        } else {
            Matcher matcher = TABLE_CONSTRAINT_PATTERN.matcher(constraint);
            CharSequence constraintWithoutTableFilters = constraint;
            Collection<String> tableFilters = Lists.newArrayList();
            // Each match is recorded, cut out with replaceFirst, and the shortened text is
            // rescanned from its start. For example, "a +[t,x y] b" leaves "a  b" and collects
            // "+[t,x y]".
            while (matcher.find()) {
                tableFilters.add(matcher.group());
                constraintWithoutTableFilters = matcher.replaceFirst("");
                matcher = TABLE_CONSTRAINT_PATTERN.matcher(constraintWithoutTableFilters);
            }

            // Plain tokens come first and table constraints last. Empty pieces from repeated
            // spaces are filtered out.
            return Iterables.concat(Iterables.filter(Splitter.on(CharMatcher.WHITESPACE).trimResults().split(constraintWithoutTableFilters), new Predicate<String>() {
                @Override
                public boolean apply(String input) {
                    return !input.isEmpty();
                }
            }), tableFilters);
        }
    }

    private static Predicate<SearchSubject> oneOfPredicate(Collection<Predicate<SearchSubject>> oneOf) {
        if (oneOf.isEmpty()) {
            return Predicates.alwaysTrue();
        }

        return Predicates.or(oneOf);
    }

    static Predicate<SearchSubject> literal(final String value) {
        return new Predicate<SearchSubject>() {
            @Override
            public boolean apply(SearchSubject subject) {
                // The token is passed through unchanged, so "[t]" or a quoted name keeps its
                // brackets and quotes.
                return subject.hasProperty(value);
            }
        };
    }

    private static String extractLiteral(String constraint) {
        // Drops the sign character and surrounding whitespace, so "+[t,x]" tests the property
        // "[t,x]".
        return StringUtils.trimToEmpty(constraint.substring(1));
    }

}
