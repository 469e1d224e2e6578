/*
 * Anything a search expression tests, property by property, through hasProperty.
 */
package com.oblevia.toolbox.matcher;

public interface SearchSubject {

	boolean hasProperty(String property);
}
