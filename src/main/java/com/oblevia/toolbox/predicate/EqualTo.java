/*
 * Predicate that compares with Guava's Objects.equal, which treats two nulls as equal and
 * otherwise calls the stored value's equals; toString names the value.
 */
package com.oblevia.toolbox.predicate;

import com.google.common.base.Objects;
import com.google.common.base.Predicate;

/** Matches an element equal to the value; null matches null only. */
class EqualTo<T> implements Predicate<T> {

    private final T value;

    EqualTo(T value) {
        this.value = value;
    }

    @Override
    public boolean apply(T element) {
        return Objects.equal(value, element);
    }

    @Override
    public String toString() {
        return "equalTo(" + value + ')';
    }

}
