/*
 * NameResolver backed by a map: a present key gives its value as a string, and an absent key or a
 * null value gives null.
 */
package com.oblevia.toolbox.text;

import java.util.Map;

public class MapNameResolver implements NameResolver {
	private final Map<String, String> map;

	public MapNameResolver(Map<String, String> map) {
		this.map = map;
	}

	public String lookup(String name) {
		Object value = map.get(name);
		if (value == null) {
			return null;
		}

		return value.toString();
	}
}
