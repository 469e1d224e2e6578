/*
 * Follows DerivedLightToken references until reaching a non-derived token, e.g. D2 over D1 over S
 * yields S.
 */
package com.oblevia.toolbox.token;

public final class LightTokenUtils {

    private LightTokenUtils() {
    }

    public static LightToken getSource(LightToken reference) {
        LightToken source = reference;
        while (source instanceof DerivedLightToken) {
            source = ((DerivedLightToken) source).reference;
        }
        return source;
    }

}
