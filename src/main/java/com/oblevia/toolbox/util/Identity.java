/*
 * Pairs an Identifier with a name.
 */
package com.oblevia.toolbox.util;

public interface Identity {

    public Identifier getIdentifier();
    
    public String getName();
    
}
