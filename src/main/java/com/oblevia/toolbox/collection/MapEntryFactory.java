/*
 * Creates the value to associate with a given, required key.
 */
package com.oblevia.toolbox.collection;

public interface MapEntryFactory<K, V> {
	V create(K mandatoryKey);
}
