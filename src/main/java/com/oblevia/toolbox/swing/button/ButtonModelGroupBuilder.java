/*
 * Builds toggle-button models that share one ButtonGroup, so at most one of them is selected at a
 * time.
 */
package com.oblevia.toolbox.swing.button;

import com.google.common.collect.Lists;

import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Collections;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JToggleButton;

public final class ButtonModelGroupBuilder {

	private final ButtonGroup group = new ButtonGroup();
	private final Collection<ButtonModel> models = Lists.newArrayList();

	public ButtonModelGroupBuilder add(String command, boolean selected, ActionListener l) {
		ButtonModel model = new JToggleButton.ToggleButtonModel();
		model.addActionListener(l);
		model.setActionCommand(command);
		model.setGroup(group);
		// Passing true selects this model and deselects the others. Passing false leaves the group
		// unchanged, so the last model added with true wins.
		group.setSelected(model, selected);
		models.add(model);
		return this;
	}

	/**
	 * A read-only view that still reflects models added later.
	 */
	public Iterable<ButtonModel> getModels() {
		return Collections.unmodifiableCollection(models);
	}
}
