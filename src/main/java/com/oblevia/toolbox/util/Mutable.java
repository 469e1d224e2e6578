/*
 * A readable holder whose value can also be replaced, tested for and taken out.
 */
package com.oblevia.toolbox.util;

import com.google.common.base.Supplier;

public interface Mutable<T> extends Supplier<T> {
    
    public void set(T reference);
    
    public boolean isSet();
    
    public T remove();
    
}
