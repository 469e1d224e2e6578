/*
 * Maps an identifier found during interpolation to its replacement text.
 */
package com.oblevia.toolbox.text;

public interface NameResolver {
	String lookup(String name);
}
