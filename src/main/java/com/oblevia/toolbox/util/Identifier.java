/*
 * An immutable, comparable string identifier; blank input collapses to the shared NULL_IDENTIFIER,
 * and identifiers can also be random or joined from others.
 */
package com.oblevia.toolbox.util;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;

import java.io.Serializable;
import java.util.Arrays;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

public final class Identifier implements Comparable<Identifier>, Serializable {

    public static final Identifier NULL_IDENTIFIER = new Identifier("");

    /**
     * Blank means null, empty or whitespace-only, so id("  ") returns the shared NULL_IDENTIFIER
     * instance.
     */
    public static Identifier id(String value) {
        if (StringUtils.isBlank(value)) {
            return NULL_IDENTIFIER;
        } else {
            return new Identifier(value);
        }
    }

    public static Identifier randomUUID() {
        return new Identifier(UUID.randomUUID().toString());
    }

    /**
     * Joins the values with colons and passes the result through id(), e.g. "a" and "b" give
     * "a:b"; a blank result becomes NULL_IDENTIFIER.
     */
    public static Identifier combine(Identifier... identifiers) {
        return Identifier.id(Joiner.on(":").join(Iterables.transform(Arrays.asList(identifiers), new Function<Identifier, String>() {
            @Override
            public String apply(Identifier identifier) {
                return identifier.asString();
            }
        })));
    }

    private final String value;

    private Identifier(String value) {
        this.value = value;
    }

    public String asString() {
        return value;
    }

    @Override
    public int compareTo(Identifier identifier) {
        // Returning 1 makes any identifier sort after null.
        if (identifier == null) {
            return 1;
        } else {
            return value.compareTo(identifier.value);
        }
    }

    @Override
    public String toString() {
        // Renders through IdentifierUtils.idFromName, so value "abc" prints as "id(abc)"; use
        // asString for the raw value.
        return IdentifierUtils.idFromName(value).asString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        return StringUtils.equals(value, ((Identifier) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

}
