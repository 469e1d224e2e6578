/*
 * Static factory for the token types; derived tokens are built on the chain's source token, so a
 * token made here wraps exactly one level.
 */
package com.oblevia.toolbox.token;

import java.util.UUID;

public final class LightTokenFactory {

    private LightTokenFactory() {
    }

    public static LightToken createLightToken(int line, int column, String image) {
        return new SourceLightToken(line, column, image);
    }

    public static LightToken undefinedToken() {
        return unlocatedToken("");
    }

    /**
     * Line and column 0 mark a token with no location.
     */
    public static LightToken unlocatedToken(String image) {
        return new SourceLightToken(0, 0, image);
    }

    public static LightToken deriveSourceLightToken(LightToken reference, String tag) {
        return new DerivedLightToken(LightTokenUtils.getSource(reference), tag);
    }

    public static LightToken deriveSourceLightToken(LightToken token, Class<?> klass) {
        return deriveSourceLightToken(token, klass.getName());
    }

    /**
     * The random UUID image lets equality tell this token apart from others created the same way.
     */
    public static LightToken createUniqueLightToken() {
        return unlocatedToken(UUID.randomUUID().toString());
    }

}
