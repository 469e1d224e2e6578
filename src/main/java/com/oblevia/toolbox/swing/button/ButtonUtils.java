/*
 * Creates a button whose text is cleared after the action has set it.
 */
package com.oblevia.toolbox.swing.button;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JButton;

public final class ButtonUtils {

	private ButtonUtils() { }

	public static Component createTextlessButton(Action action) {
		// Icon, tooltip and enabled state still come from the action.
		return new JButton(action) {{ setText(null); }};
	}
}
