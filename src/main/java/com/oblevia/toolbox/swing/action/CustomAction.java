/*
 * Base action that starts disabled and uses its short description both as its name and as its
 * tooltip text.
 */
package com.oblevia.toolbox.swing.action;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public abstract class CustomAction extends AbstractAction {

	protected CustomAction(String shortDescription, Icon icon, KeyStroke acceleratorKey) {
		super(shortDescription, icon);
		// Subclasses or callers must enable it before it can fire.
		setEnabled(false);
		putValue(ACCELERATOR_KEY, acceleratorKey);
		putValue(SHORT_DESCRIPTION, shortDescription);
	}
}
