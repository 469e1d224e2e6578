package com.oblevia.toolbox.swing;

import java.awt.Color;

/**
 * The {@linkplain ColorUtils} class provides functions to alter
 * colors in lighter or darker contextes.
 * For the time being, colors can only be mixed (blended) using
 * RGB average algorithm.
 */
public final class ColorUtils {
  private ColorUtils() {}
  /**
   * Mix background and update color. Update colors are RGB averaged with
   * background.
   * 
   * @param background the background color
   * @param blend the color to mix
   * @return the averaged color.
   */
  public static Color blend(final Color background, final Color blend) {
    // Integer average per channel, rounded down. Example: red channels 255 and 0 give 127. Alpha
    // is dropped, so the result is opaque.
    return new Color(
        (blend.getRed()+background.getRed()) / 2,
        (blend.getGreen()+background.getGreen()) / 2, 
        (blend.getBlue()+background.getBlue()) / 2
    );
  }
}
