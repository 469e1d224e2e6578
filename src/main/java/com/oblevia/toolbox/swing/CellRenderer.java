package com.oblevia.toolbox.swing;

import java.awt.Component;

import javax.swing.JLabel;

/**
 * Renders non text object into simple label.
 * A <code>JLabel</code> is transmitted for reuse.
 * This interface is similar to <code>javax.swing.ListCellRenderer</code>.
 * 
 * @see javax.swing.ListCellRenderer its Swing counterpart
 */
public interface CellRenderer {
  /**
   * Renders an object into a presentable form (a string) setting
   * label's parameter in the and returning it.
   * 
   * @param object the object to render
   * @param selected whether the object has is selected or not
   * @param label the label with meaningfull default values
   * @return the display component
   */
  Component render(Object object, boolean selected, JLabel label);
}
