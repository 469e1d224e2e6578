/*
 * Turns plain text into markup that can be shown as HTML. Every < and > is escaped first; then
 * escaped font color tags, and escaped tags whose name is on a fixed list, are turned back into
 * real tags. After that, the br variants become <br/>, tabs and double spaces become non-breaking
 * spaces, and line breaks become <br/> except inside an ol or ul block. The order matters:
 * unescaping works on the escaped text, and line-break conversion must see the restored list tags.
 */
package com.oblevia.toolbox.text;

import com.google.common.base.Strings;
import com.google.common.collect.Iterables;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.SystemUtils;

public class HtmlConverter {

	/**
	 * Group 2 is the tag name, checked against HTML_TAGS; the optional attributes stop at the
	 * first "&gt;" because the match is lazy.
	 */
	private static final Pattern OPEN_TAG = Pattern.compile("(&lt;)(\\w+)(\\s.*?)?/?(&gt;)");

	/**
	 * Only lowercase hex colors match, e.g. &lt;font color="#ff0000"&gt; becomes <font
	 * color="#ff0000">.
	 */
	private static final Pattern OPEN_COLOR_TAG = Pattern.compile("(&lt;)(font color=\"#[a-f0-9]+\")(&gt;)");

	private static final Pattern CLOSED_TAG = Pattern.compile("(&lt;)/(\\w+)(&gt;)");

	private static final int TAB_SIZE = 4;

	/**
	 * Names are compared case-sensitively, so "P" stays escaped; br is not listed and is left to
	 * replaceBR.
	 */
	private static final Iterable<String> HTML_TAGS = Arrays.asList("div", "p", "span", "s", "strike", "body", "em",
			"li", "ol", "strong", "u", "b", "ul", "font");

	public static String toHtml(String content) {
		return replaceCR(replaceWhitespaces(replaceBR(replaceTags(replaceTags(replaceOpenTags(replaceLowerUpper(content)),
				OPEN_TAG), CLOSED_TAG))));
	}

	private static String replaceBR(String text) {
		text = text.replaceAll("&lt;br&gt;", "<br/>"); // html4
		text = text.replaceAll("&lt;br/&gt;", "<br/>"); // xhtml
		text = text.replaceAll("&lt;br /&gt;", "<br/>"); // xhtml safe
		return text;
	}

	private static String replaceCR(String text) {
		// When both list kinds appear, the ol block is kept as it is first; the text before and
		// after it is processed recursively, so the other lists are found there.
		int indexUL = text.indexOf("<ul>");
		int indexOL = text.indexOf("<ol>");
		if (indexOL < 0 && indexUL < 0) {
			return text.replaceAll(SystemUtils.LINE_SEPARATOR, "<br/>").replaceAll("\n", "<br/>");
		} else {
			int endOL = text.indexOf("</ol>", indexOL);
			int endUL = text.indexOf("</ul>", indexUL);
			// A list start with no matching end tag falls through to converting every line break.
			if (indexOL >= 0 && endOL > 0) {
				return replaceCR(text, indexOL, endOL);
			} else {
				if (indexUL >= 0 && endUL > 0) {
					return replaceCR(text, indexUL, endUL);
				} else {
					return text.replaceAll(SystemUtils.LINE_SEPARATOR, "<br/>").replaceAll("\n", "<br/>");
				}
			}
		}
	}

	private static String replaceCR(String text, int from, int to) {
		return replaceCR(text.substring(0, from)) + text.substring(from, to) + replaceCR(text.substring(to));
	}

	private static String replaceLowerUpper(String content) {
		return content.replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String replaceWhitespaces(String content) {
		// A tab becomes four non-breaking spaces, and space pairs alternate, e.g. four spaces
		// become "&nbsp; &nbsp; ".
		return content.replace("\t", Strings.repeat("&nbsp;", TAB_SIZE)).replace("  ", "&nbsp; ");
	}

	private static String replaceOpenTags(String content) {
		StringBuilder replacement = new StringBuilder();
		int index = 0;
		Matcher matcher = OPEN_COLOR_TAG.matcher(content);
		while (matcher.find()) {
			replacement.append(content.substring(index, matcher.start()));
			replacement.append('<');
			// The offsets of 4 strip "&lt;" and "&gt;", e.g. "&lt;b&gt;" becomes "<b>".
			replacement.append(content.substring(matcher.start() + 4, matcher.end() - 4));
			replacement.append('>');
			index = matcher.end();
		}
		replacement.append(content.substring(index));
		return replacement.toString();
	}

	private static String replaceTags(String content, Pattern pattern) {
		StringBuilder replacement = new StringBuilder();
		int index = 0;
		Matcher matcher = pattern.matcher(content);
		while (matcher.find()) {
			// A match whose name is not listed does not move index, so its escaped text is copied
			// along with the next kept segment.
			if (Iterables.contains(HTML_TAGS, matcher.group(2))) {
				replacement.append(content.substring(index, matcher.start()));
				replacement.append('<');
				replacement.append(content.substring(matcher.start() + 4, matcher.end() - 4));
				replacement.append('>');
				index = matcher.end();
			}
		}
		replacement.append(content.substring(index));
		return replacement.toString();
	}
}
