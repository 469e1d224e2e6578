package com.oblevia.toolbox.matcher;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.lang.StringUtils;

/**
 * Useful to update a search expression. For convenience rules can be defined to
 * auto remove a facet when another is added.
 */
public final class SearchExpressionUpdater {

	private SearchExpressionUpdater() {

	}

	/**
	 * Update a search criteria with a new term and some rules. If a rule applies
	 * the conflicting term is omitted.
	 * 
	 * @param rules An example of rules : [RootTest:Test] means that the Term
	 *        "Test" will be omitted if "RootTest" is added.
	 * @return The updated expression.
	 */
	public static String update(String expression, String newTerm, Multimap<String, String> rules) {

		if (StringUtils.isBlank(newTerm)) {
			return expression; // nothing to do ...
		}

		// With no rule for the term, it is appended after one space, even if the expression
		// already contains it.
		if (rules.isEmpty() || !rules.containsKey(newTerm)) {
			return expression + ' ' + newTerm;
		}

		final Collection<String> conflicts = Sets.newHashSet(rules.get(newTerm));

		final Iterator<String> inputTerms = SearchExpressionParser.splitConstraints(expression).iterator();
		final Collection<String> outputTerms = Lists.newArrayList();

		// Terms are passed before the new term is inserted
		while (inputTerms.hasNext()) {

			final String term = inputTerms.next();

			// The new term takes the place of the first conflicting term. With no conflict it goes
			// at the end. For example, with rule RootTest:Test, "a Test b" plus RootTest gives "a
			// RootTest b".
			if (conflicts.contains(term)) {
				break;
			}

			outputTerms.add(term);
		}

		outputTerms.add(newTerm);

		// Passing the remaing terms with filters on the conflict facets
		while (inputTerms.hasNext()) {

			final String term = inputTerms.next();

			// Later conflicting terms are dropped. Table filters are moved to the end by
			// splitConstraints.
			if (conflicts.contains(term))
				continue;

			outputTerms.add(term);
		}

		return Joiner.on(" ").join(outputTerms);
	}
}
