/*
 * Strips the first and last characters of a quoted literal, then decodes the Java escape sequences
 * in what is left.
 */
package com.oblevia.toolbox.interpreter.parser;

import org.apache.commons.lang.StringEscapeUtils;

final class ParserFriend {

    private ParserFriend() {
    }

    static String parseString(String value) {
        return StringEscapeUtils.unescapeJava(value.substring(1, value.length() - 1));
    }

}
