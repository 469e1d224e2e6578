/*
 * Process-wide registry that turns objects into display strings. render gives "null" for null, and
 * turns any Iterable into a bracketed, comma-separated list by rendering each element recursively.
 * Any other object goes to the first registered renderer that handles it, in registration order,
 * or else to toString.
 */
package com.oblevia.toolbox.text;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import java.util.Collection;

public final class RendererManager {
	private static RendererManager instance = null;

	/**
	 * This is a singleton
	 */
	public static RendererManager instance() {
		// Creation is lazy and runs under the class lock, so concurrent first calls share one
		// instance.
		synchronized (RendererManager.class) {
			if (instance == null) {
				instance = new RendererManager();
			}
			return instance;
		}
	}

	/**
	 * The linked set makes registration order decide precedence, and registering an equal renderer
	 * again has no effect.
	 */
	private final Collection<Renderer> renderers = Sets.newLinkedHashSet();

	private RendererManager() {
	}

	public void registerRenderer(Renderer renderer) {
		renderers.add(renderer);
	}

	public String render(final Object object) {
		if (object == null) {
			return "null";
		}

		if (object instanceof Iterable) {
			// For example, a list holding 1 and null gives "[1, null]" when no renderer handles
			// Integer.
			return '[' + Joiner.on(", ").join(Iterables.transform((Iterable<Object>) object, new Function<Object, String>() {
				@Override
				public String apply(Object input) {
					return render(input);
				}
			})) + ']';
		}

		for (Renderer renderer : renderers) {
			if (renderer.handle(object)) {
				return renderer.render(object);
			}
		}

		return object.toString();
	}
}
