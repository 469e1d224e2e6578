/*
 * Replaces identifiers in text with resolved values: the parser splits the text, literals are
 * copied, and each identifier is replaced by what the resolver returns. A null text gives null,
 * and a null lookup result appends "null".
 */
package com.oblevia.toolbox.text;

public final class StringInterpolation {
	private final StringParser parser;

	public StringInterpolation(StringParser parser) {
		this.parser = parser;
	}

	public String interpolate(String text, final NameResolver resolver) {
		if (text == null) {
			return null;
		}

		final StringBuilder result = new StringBuilder();
		parser.parse(text, new StringParser.ParserContext() {
			public void onLiteral(String literal) {
				result.append(literal);
			}

			public void onIdentifier(String identifier) {
				result.append(resolver.lookup(identifier));
			}
		});
		return result.toString();
	}
}
