package com.oblevia.toolbox.swing;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;

public final class ComponentUtils {
  private ComponentUtils() {}
  /**
   * Changes style of font associated to <code>component</code>.
   * The given styles are combined (bit "or") and replace the current
   * font style.
   * 
   * @param component the component to modify font style
   * @param styles the style modifiers.
   */
  public static void setFontStyle(final Component component, final FontStyle... styles) {
    // Starts from plain, so bold or italic already on the font is not kept. No styles means plain.
    int style = Font.PLAIN;
    for(FontStyle modifier: styles) { style = modifier.apply(style);
    }
    Font font = component.getFont();
    // The font is replaced only when the style differs, so repeated calls cause no font change.
    if(font.getStyle() != style) {
      component.setFont(font.deriveFont(style));
    }
  }
  /**
   * Returns the font metrics associated to component <code>component</code>.
   * 
   * @param component the component
   * @return the metrics.
   */
  public static FontMetrics getFontMetrics(final Component component) {
    return component.getFontMetrics(component.getFont());
  }
}
