/*
 * Splits text into literals and identifiers enclosed by separate start and stop markers, reporting
 * each piece to a ParserContext in order. A three-state loop scans the characters. Outside an
 * identifier, the escape character makes the next character literal, so a start marker can be
 * written as text. A literal is reported before each identifier and once at the end, even when
 * empty. An unclosed identifier or a trailing escape raises SyntaxErrorException.
 */
package com.oblevia.toolbox.text;

public class AsymetricTagParser implements StringParser {
	private static final int IN_LITERAL = 0;
	private static final int IN_IDENTIFIER = 1;
	private static final int ESCAPING = 2;

	private final String startTag;
	private final String stopTag;
	private final char escapeChar;

	public AsymetricTagParser(String startTag, String stopTag, char escape) {
		this.startTag = startTag;
		this.stopTag = stopTag;
		this.escapeChar = escape;
	}

	private static StringBuffer resetBuffer() {
		return new StringBuffer();
	}

	@Override
	public void parse(String text, ParserContext context) {
		StringBuffer buffer = resetBuffer();
		int i = 0;
		int state = IN_LITERAL;
		while (i < text.length()) {
			char c = text.charAt(i);
			switch (state) {
			case IN_IDENTIFIER:
				// Inside an identifier, escape characters and start markers are copied as plain
				// text; only the stop marker ends it.
				if (text.startsWith(stopTag, i)) {
					state = IN_LITERAL;
					i += stopTag.length();
					context.onIdentifier(buffer.toString());
					buffer = resetBuffer();
					continue;
				}
				break;
			case IN_LITERAL:
				if (c == escapeChar) {
					state = ESCAPING;
					i += 1;
					continue;
				}
				if (text.startsWith(startTag, i)) {
					state = IN_IDENTIFIER;
					i += startTag.length();
					context.onLiteral(buffer.toString());
					buffer = resetBuffer();
					continue;
				}
				break;
			// The escaped character is appended unchanged, e.g. with escape '\\' and start "${",
			// the text "\\${x" gives the literal "${x".
			case ESCAPING:
				state = IN_LITERAL;
				break;
			}
			buffer.append(c);
			i += 1;
		}

		switch (state) {
		case IN_LITERAL:
			context.onLiteral(buffer.toString());
			break;
		case IN_IDENTIFIER:
			// The reported position is text.length(), because the loop ends there.
			throw new SyntaxErrorException("unbalanced tags", i);
		case ESCAPING:
			throw new SyntaxErrorException("nothing to escape", i);
		}
	}
}
