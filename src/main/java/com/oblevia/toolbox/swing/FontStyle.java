package com.oblevia.toolbox.swing;

import java.awt.Font;

/**
 * Defines font style update.
 */
public enum FontStyle { BOLD(Font.BOLD), ITALIC(Font.ITALIC); 
  private final int bit;
  
  private FontStyle(final int style) {
    bit = style;
  }
  /**
   * Applies updater to <code>style</code> style.
   * @param style the style to modify
   * @return the modification of <code>style</code>.
   */
  public int apply(final int style) {
    // Bitwise OR, so styles accumulate and applying one twice changes nothing. Example: BOLD then
    // ITALIC gives Font.BOLD | Font.ITALIC.
    return style | bit;
  }
}
