/*
 * An Identity that holds its identifier as a plain String for serialization, rebuilding an
 * Identifier on each read.
 */
package com.oblevia.toolbox.util;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

public class SerializableIdentity implements Identity, Serializable {

    private final String identifier;

    private final String name;

    /**
     * Calls asString on the identifier, so a null identifier throws NullPointerException.
     */
    public SerializableIdentity(Identifier identifier, String name) {
        this.identifier = identifier.asString();
        this.name = name;
    }

    @Override
    public Identifier getIdentifier() {
        // Goes through Identifier.id, so a blank stored value comes back as NULL_IDENTIFIER.
        return Identifier.id(identifier);
    }

    @Override
    public String getName() {
        return name;
    }

    public static SerializableIdentity from(Identity identity) {
        if (identity instanceof SerializableIdentity) {
            return (SerializableIdentity) identity;
        } else {
            return new SerializableIdentity(identity.getIdentifier(), identity.getName());
        }
    }

    /**
     * Copies eagerly into a new ArrayList, converting each element; elements already of this class
     * are kept as they are.
     */
    public static List<Identity> from(Iterable<Identity> identities) {
        return Lists.newArrayList(Iterables.transform(identities, new Function<Identity, Identity>() {
            @Override
            public Identity apply(Identity input) {
                return SerializableIdentity.from(input);
            }
        }));
    }

}
