/*
 * Action that disables itself on each firing before it runs the subclass logic, so it fires again
 * only after being re-enabled.
 */
package com.oblevia.toolbox.swing.action;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public abstract class OneshotAction extends CustomAction {

	protected OneshotAction(String shortDescription, Icon icon, KeyStroke acceleratorKey) {
		super(shortDescription, icon, acceleratorKey);
	}

	/**
	 * Final so that no subclass can skip the disabling step.
	 */
	public final void actionPerformed(ActionEvent event) {
		setEnabled(false);
		doActionPerformed(event);
	}

	protected abstract void doActionPerformed(ActionEvent event);
}
