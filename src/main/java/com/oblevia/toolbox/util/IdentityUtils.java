/*
 * Builds, parses and renders Identity values in the "name##identifier" text form, recognizes the
 * null identity, and picks an identifier through a policy when an identity has none. parseIdentity
 * and renderIdentity use the same part order, so rendering then parsing keeps both name and
 * identifier.
 */
package com.oblevia.toolbox.util;

import com.google.common.base.Function;
import com.google.common.base.Splitter;

import java.util.Iterator;

import org.apache.commons.lang.StringUtils;

public final class IdentityUtils {

    /**
     * Shared null identity; the anonymous class keeps Object equality, so only this instance
     * matches it by equals.
     */
    private static final Identity NULL_IDENTITY = new Identity() {

        @Override
        public Identifier getIdentifier() {
            return Identifier.NULL_IDENTIFIER;
        }

        @Override
        public String getName() {
            return "";
        }

    };

    private IdentityUtils() {
    }

    /**
     * Splits on "##" and trims each part: "name ## abc" gives name "name" and identifier "abc";
     * one part gives an identity named by it; three or more parts throw IllegalArgumentException.
     */
    public static Identity parseIdentity(CharSequence definition) {
        Iterator<String> result = Splitter.on("##").trimResults().split(definition).iterator();
        if (!result.hasNext()) {
            return nullIdentity();
        } else {
            String first = result.next();
            if (!result.hasNext()) {
                return newIdentity(first);
            } else {
                String second = result.next();
                if (!result.hasNext()) {
                    return newIdentity(Identifier.id(second), first);
                } else {
                    throw new IllegalArgumentException("not a identity: " + definition);
                }
            }
        }
    }

    public static String renderIdentity(Identity identity) {
        if (isNullIdentity(identity)) {
            return "";
        }
        return identity.getName() + "##" + identity.getIdentifier().asString();
    }

    public static Identity nullIdentity() {
        return NULL_IDENTITY;
    }

    public static Identity newIdentity(final Identifier identifier, final String name) {
        return new Identity() {
            @Override
            public Identifier getIdentifier() {
                return identifier;
            }

            @Override
            public String getName() {
                return name;
            }
        };
    }

    /**
     * The identifier is rebuilt from the name on each call, so a blank name yields
     * NULL_IDENTIFIER.
     */
    public static Identity newIdentity(final String name) {
        return new Identity() {
            @Override
            public Identifier getIdentifier() {
                return Identifier.id(name);
            }

            @Override
            public String getName() {
                return name;
            }
        };
    }

    /**
     * && binds tighter than ||, so an identity counts as null when it is the shared instance, or
     * when its identifier is NULL_IDENTIFIER and its name is blank.
     */
    public static boolean isNullIdentity(Identity identity) {
        return NULL_IDENTITY.equals(identity)
                || Identifier.NULL_IDENTIFIER.equals(identity.getIdentifier()) && StringUtils.isBlank(identity.getName());
    }    
    
    /**
     * The identity's own identifier wins; the policy runs only when that identifier is
     * NULL_IDENTIFIER.
     */
    public static Identifier getIdentifier(Identity identity, IdentifierPolicy policy) {
        if (!Identifier.NULL_IDENTIFIER.equals(identity.getIdentifier())) {
            return identity.getIdentifier();
        } else {
            return policy.get(identity);
        }
    }
    
    public static Function<Identity, String> toName() {
        return new Function<Identity, String>() {
            @Override
            public String apply(Identity from) {
                return from.getName();
            }
        };
    }
    
    public interface IdentifierPolicy {
        
        public Identifier get(Identity identity);
        
    }

    /**
     * Falls back to the identity's name as its identifier.
     */
    public static final IdentifierPolicy DEFAULT_TO_NAME = new IdentifierPolicy() {
        @Override
        public Identifier get(Identity identity) {
            return Identifier.id(identity.getName());
        }
    };

    /**
     * Gives a new random identifier on each call, so repeated lookups for one identity differ.
     */
    public static final IdentifierPolicy DEFAULT_TO_RANDOM = new IdentifierPolicy() {
        @Override
        public Identifier get(Identity identity) {
            return Identifier.randomUUID();
        }
    };

}
