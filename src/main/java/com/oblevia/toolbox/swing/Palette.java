/*
 * Shared color constants, each created once when the interface is initialized and then read by
 * name.
 */
package com.oblevia.toolbox.swing;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Contains all colors used for different purpose.
 */
public interface Palette {
  Color DARK_BLUE = new Color(12, 58, 157);
  Color BLUE_PASTEL = new Color(49, 106, 196);
  Color VERY_VERY_LIGHT_BLUE = new Color(250, 253, 255);
  Color VERY_LIGHT_BLUE = new Color(231, 236, 241);
  Color ECLIPSE_BLUE = new Color(220, 232, 255);
  Color VERY_LIGHT_GRAY = new Color(240, 240, 240);
  Color LIGHT_BLUE_GRAY = new Color(223, 230, 238);
  Color MEDIUM_GRAY = new Color(95, 95, 95);
  Color DARK_RED = new Color(120, 18, 33);
  Color DARK_GREEN = new Color(20, 120, 20);
  Color VERY_LIGHT_YELLOW = new Color(248, 255, 206);
  Color PASTEL_GREEN = new Color(201, 226, 194);
  Color SAND = new Color(237, 236, 224);
  Color LINE_BORDER = new Color(167, 166, 170);
  Color FRAME_BAR = new Color(134, 134, 134);
  Color GRAY_TABLE_HEADER = new Color(204, 204, 204);
  Color BLUE_TABLE_BORDER = new Color(127, 157, 185);
  /**
   * These two are read from UIManager at initialization, so they hold the look and feel's values
   * at that moment and do not follow later changes. They are null if the key is absent.
   */
  Color CURRENT_UI_BG = UIManager.getColor("Panel.background");
  Color TITLE_COLOR = UIManager.getColor("TitledBorder.titleColor");
  /**
   * The fourth argument is alpha: 85 of 255 makes these tints about one third opaque.
   */
  Color GRAY_TESTS = new Color(192, 192, 192, 85);
  /**
   * Single-integer constructors take 0xRRGGBB with full opacity, so 0xdddddd gives red, green and
   * blue of 221 each.
   */
  Color SETUP = new Color(0xdddddd);
  Color BODY = new Color(0xa1d28c);
  Color POSTAMBLE = new Color(0xedd47e);
  Color PINK_TESTS = new Color(255, 170, 170, 85);
  Color BLUE_BACKGROUND = new Color(0xDADEE3);
  Color OBLEVIA_PURPLE = new Color(0x5d004a);
  Color OBLEVIA_GRAY = new Color(0x9b998c);
  Color OBLEVIA_LIGHT_GRAY = new Color(0xd7d6d1);
  // green
  Color COVERED = new Color(0x4caa4c);
  // gray
  Color UNREACHABLE = new Color(200, 200, 200);
  // orange
  Color UNDETERMINED = new Color(255, 161, 66);
  Color OBLEVIA_ORANGE = new Color(241, 142, 0);
  Color OBLEVIA_RED_CORAL = new Color(0xff4659);
}
