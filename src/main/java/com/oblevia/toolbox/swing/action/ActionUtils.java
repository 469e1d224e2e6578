/*
 * Static factories for two small Swing actions: one that does nothing when fired, and one that
 * hides and then disposes a given window.
 */
package com.oblevia.toolbox.swing.action;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public final class ActionUtils {

	private ActionUtils() { }

	public static Action createVoidAction(String name) {
		return new AbstractAction(name) { public void actionPerformed(ActionEvent e) { } };
	}

	/**
	 * The returned action has no name, so any button built from it shows no text unless one is
	 * set.
	 */
	public static Action createCloseAction(final Window window) {
		return new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				window.setVisible(false);
				window.dispose();
			}
		};
	}
}
