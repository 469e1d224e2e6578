/*
 * Splits text into literal and identifier pieces, passed in order to callbacks.
 */
package com.oblevia.toolbox.text;

public interface StringParser {
	void parse(String text, ParserContext context);

	interface ParserContext {
		void onLiteral(String literal);

		void onIdentifier(String identifier);
	}
}
