package com.oblevia.toolbox.swing.combobox;

/**
 * What should happen to the selection when the current item is removed from a
 * combobox model in response to a change in the collection of items to choose
 * from?
 */
public enum SelectionBehavior {
	/**
	 * Pick the first item from the collection as the new selection.
	 */
	MAKE_CURRENT,

	/**
	 * Make sure the last selected item stays selected.
	 */
	KEEP_LAST
}
