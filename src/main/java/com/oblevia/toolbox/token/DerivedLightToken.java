/*
 * A token that reuses another token's line, column and image but carries an extra tag, so it
 * compares unequal to its reference and to derivations with other tags.
 */
package com.oblevia.toolbox.token;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public final class DerivedLightToken implements LightToken {

    /**
     * Public so LightTokenUtils.getSource can walk the chain of references back to the first
     * non-derived token.
     */
    public final LightToken reference;

    private final Object tag;

    public DerivedLightToken(LightToken reference, String tag) {
        this.reference = reference;
        this.tag = tag;
    }

    @Override
    public int getLine() {
        return reference.getLine();
    }

    @Override
    public int getColumn() {
        return reference.getColumn();
    }
    
    @Override
    public String getImage() {
        return reference.getImage();
    }

    /**
     * Equal only to another DerivedLightToken with an equal reference and tag; a SourceLightToken
     * with the same position never matches.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof DerivedLightToken)) {
            return false;
        } else {
            DerivedLightToken other = (DerivedLightToken)o;
            return new EqualsBuilder().
            append(reference, other.reference).
            append(tag, other.tag).
            isEquals();
        }
    }

    public int hashCode() {
        return new HashCodeBuilder().
        append(reference).
        append(tag).
        toHashCode();
    }
    
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
