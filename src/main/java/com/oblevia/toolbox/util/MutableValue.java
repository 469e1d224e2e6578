/*
 * A single-slot holder in which null means unset, so set(null) clears it.
 */
package com.oblevia.toolbox.util;

public final class MutableValue<T> implements Mutable<T> {

    private T reference = null;
    
    public MutableValue() {
    }
    
    public MutableValue(T reference) {
        this.reference = reference;
    }

    public void set(T reference) {
        this.reference = reference;
    }
    
    public boolean isSet() {
        return reference != null;
    }
    
    public T get() {
        return reference;
    }
    
    /**
     * Returns the current value, then the finally block clears the slot; an unset slot gives null.
     */
    public T remove() {
        try {
            return reference;
        } finally {
            reference = null;
        }
    }
    
    public String toString() {
        return String.valueOf(reference);
    }

}
