/*
 * Parses text in which one character both opens and closes an identifier, e.g. with '$', "a$x$b"
 * gives literal "a", identifier "x", literal "b". A doubled character gives that character as a
 * literal. An unclosed identifier raises SyntaxErrorException at the offset where the current scan
 * began.
 */
package com.oblevia.toolbox.text;

public class SymetricBaliseParser implements StringParser {
	private final char balise;

	public SymetricBaliseParser(char balise) {
		this.balise = balise;
	}

	public void parse(String text, ParserContext context) {
		int position = 0;
		while (true) {
			int start = text.indexOf(balise, position);
			if (start < 0) {
				context.onLiteral(text.substring(position, text.length()));
				return;
			}

			context.onLiteral(text.substring(position, start));
			start += 1;
			if (start >= text.length()) {
				throw new SyntaxErrorException("unbalanced balise", position);
			}

			if (text.charAt(start) == balise) {
				context.onLiteral(String.valueOf(balise));
				position = start + 1;
				continue;
			}

			int stop = text.indexOf(balise, start);
			if (stop < 0) {
				throw new SyntaxErrorException("unbalanced balise", position);
			}

			context.onIdentifier(text.substring(start, stop));
			position = stop + 1;
		}
	}
}
