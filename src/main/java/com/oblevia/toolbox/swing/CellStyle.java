/*
 * Immutable bundle of layout settings for one grid cell; the fields are public and final so
 * callers read them directly.
 */
package com.oblevia.toolbox.swing;

import java.awt.Insets;

/**
 * The weights, anchor, fill, insets and padding of a grid cell, as XGridBag.add copies them into
 * its GridBagConstraints.
 */
public final class CellStyle {

	public final double weightx;
	public final double weighty;
	public final int anchor;
	public final int fill;
	public final Insets insets;
	public final int ipadx;
	public final int ipady;

	public CellStyle(double weightx, double weighty, int anchor, int fill, Insets insets, int ipadx, int ipady) {
		this.weightx = weightx;
		this.weighty = weighty;
		this.anchor = anchor;
		this.fill = fill;
		// The Insets object is kept as passed, and Insets is mutable, so a caller changing it
		// afterwards changes this style too.
		this.insets = insets;
		this.ipadx = ipadx;
		this.ipady = ipady;
	}
}
