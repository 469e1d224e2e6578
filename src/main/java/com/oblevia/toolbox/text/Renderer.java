package com.oblevia.toolbox.text;

/**
 * RendererManager calls render only after handle returned true.
 */
public interface Renderer {
	boolean handle(Object object);

	String render(Object object);
}
