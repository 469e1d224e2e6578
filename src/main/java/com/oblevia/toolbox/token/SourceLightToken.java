/*
 * An immutable token with a concrete line, column and image; equality and hash use all three
 * fields, and toString lists them by reflection.
 */
package com.oblevia.toolbox.token;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public final class SourceLightToken implements LightToken {

    private final int line;
    
    private final int column;
    
    private final String image;
    
    /**
     * Package-private, so code outside this package obtains instances through LightTokenFactory.
     */
    SourceLightToken(int line, int column, String image) {
        this.column = column;
        this.line = line;
        this.image = image;
    }

    @Override
    public int getLine() {
        return line;
    }

    @Override
    public int getColumn() {
        return column;
    }
    
    @Override
    public String getImage() {
        return image;
    }

    /**
     * Only another SourceLightToken can be equal; a DerivedLightToken over identical values is
     * not.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof SourceLightToken)) {
            return false;
        } else {
            SourceLightToken other = (SourceLightToken)o;
            return new EqualsBuilder().
            append(column, other.column).
            append(line, other.line).
            append(image, other.image).
            isEquals();
        }
    }

    /**
     * Appends the same fields in the same order as equals, keeping equal tokens' hashes equal.
     */
    public int hashCode() {
        return new HashCodeBuilder().
        append(column).
        append(line).
        append(image).
        toHashCode();
    }
    
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
