/*
 * XGridBag fills one reusable set of grid-bag constraints from a CellStyle and a cell position,
 * then adds a component to the container it was built with. Static factories give preset
 * CellStyles, each with a fresh Insets of 2 on every side.
 */
package com.oblevia.toolbox.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

public final class XGridBag extends GridBagConstraints {

	/**
	 * Places the component in a single cell; note the row (y) comes before the column (x).
	 */
	public void add(Component component, CellStyle cellStyle, int y, int x) {
		add(component, cellStyle, y, x, 1, 1);
	}

	/**
	 * All eleven constraint fields are overwritten on every call, so no value from an earlier cell
	 * carries over into the next one.
	 */
	public void add(Component component, CellStyle cellStyle, int y, int x, int height, int width) {
		this.gridx = x;
		this.gridy = y;
		this.gridwidth = width;
		this.gridheight = height;
		this.fill = cellStyle.fill;
		this.ipadx = cellStyle.ipadx;
		this.ipady = cellStyle.ipady;
		this.insets = cellStyle.insets;
		this.anchor = cellStyle.anchor;
		this.weightx = cellStyle.weightx;
		this.weighty = cellStyle.weighty;
		container.add(component, this);
	}

	public XGridBag(Container container) {
		super();
		this.container = container;
	}

	/**
	 * Fixed at construction; every add goes to this container.
	 */
	private final Container container;

	public static CellStyle getHorizontalExpandableCellStyle() {
		return new CellStyle(1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0);
	}

	public static CellStyle getDefaultCellStyle() {
		return new CellStyle(0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0);
	}

	public static CellStyle getTopCellStyle() {
		return new CellStyle(0.0, 0.0, GridBagConstraints.PAGE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0);
	}

	public static CellStyle getAllExpandableCellStyle() {
		return new CellStyle(1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0);
	}

	public static CellStyle getTopRightAlignCellStyle() {
		return new CellStyle(0.0, 0.0, GridBagConstraints.FIRST_LINE_END, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0);
	}

	public static CellStyle getRightAlignCellStyle() {
		return new CellStyle(0.0, 0.0, GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0);
	}
}
