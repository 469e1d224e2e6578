/*
 * Holds the joiner that predicate descriptions use to list arguments.
 */
package com.oblevia.toolbox.predicate;

import com.google.common.base.Joiner;

public final class PredicateHelper {

    public static final Joiner COMMA_JOINER = Joiner.on(", ");

    private PredicateHelper() {
    }

}
