/*
 * Tests for Swing helpers. XGridBag places components in a GridBagLayout with preset cell styles,
 * DocumentUtils edits Document text, ColorUtils blends colours, and ComponentUtils changes a
 * font's style and reads its metrics.
 */
package com.oblevia.toolbox.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import org.apache.commons.lang.SystemUtils;
import org.junit.Test;

public class SwingUtilsTest {

  @Test
  public void gridBagLaysOutCellsWithTheirStyles() {
    GridBagLayout layout = new GridBagLayout();
    JPanel panel = new JPanel(layout);
    XGridBag grid = new XGridBag(panel);
    JLabel title = new JLabel("title");
    JLabel field = new JLabel("field");
    // With two numbers the cell lands on row 0. In the next call the four numbers become gridy 1,
    // gridx 2, gridheight 3 and gridwidth 4, so row comes before column and height before width.
    grid.add(title, XGridBag.getTopCellStyle(), 0, 0);
    grid.add(field, XGridBag.getAllExpandableCellStyle(), 1, 2, 3, 4);

    GridBagConstraints first = layout.getConstraints(title);
    assertEquals(0, first.gridy);
    assertEquals(GridBagConstraints.PAGE_START, first.anchor);
    assertEquals(GridBagConstraints.NONE, first.fill);
    GridBagConstraints second = layout.getConstraints(field);
    assertEquals(1, second.gridy);
    assertEquals(2, second.gridx);
    assertEquals(3, second.gridheight);
    assertEquals(4, second.gridwidth);
    // The all-expandable style gives weight 1, fills both ways and sets insets of 2 on every side.
    assertEquals(1.0, second.weighty, 0);
    assertEquals(GridBagConstraints.BOTH, second.fill);
    assertEquals(new Insets(2, 2, 2, 2), second.insets);
    // Each call returns a new Insets object, so changing one style's insets leaves other styles
    // alone.
    assertNotSame(XGridBag.getDefaultCellStyle().insets, XGridBag.getDefaultCellStyle().insets);
    assertEquals(2, panel.getComponentCount());
  }

  @Test
  public void documentsColoursAndFonts() {
    Document document = new PlainDocument();
    DocumentUtils.addText(document, "b");
    // "b" then "a" inserted at 0 gives "ab".
    DocumentUtils.insertText(document, "a", 0);
    // true with 1 puts a line separator and four spaces before c; false with 0 appends d directly.
    DocumentUtils.appendStyledText(document, "c", null, true, 1);
    DocumentUtils.appendStyledText(document, "d", null, false, 0);
    assertEquals("ab" + SystemUtils.LINE_SEPARATOR + "    cd", DocumentUtils.getText(document));
    DocumentUtils.setText(document, "new");
    assertEquals("new", DocumentUtils.getText(document));
    DocumentUtils.clearText(document);
    assertTrue(DocumentUtils.isEmpty(document));

    // Red (255, 0, 0) and green (0, 128, 0) give (127, 64, 0), which matches averaging each
    // channel and rounding down: 255/2 is 127 and 128/2 is 64.
    assertEquals(new Color(127, 64, 0), ColorUtils.blend(Color.RED, new Color(0, 128, 0)));

    JLabel label = new JLabel("x");
    label.setFont(new Font(Font.DIALOG, Font.ITALIC, 12));
    // From italic, the arguments BOLD and BOLD leave plain bold; after that, ITALIC and BOLD on
    // the bold font give bold italic.
    ComponentUtils.setFontStyle(label, FontStyle.BOLD, FontStyle.BOLD);
    assertEquals(Font.BOLD, label.getFont().getStyle());
    ComponentUtils.setFontStyle(label, FontStyle.ITALIC, FontStyle.BOLD);
    assertEquals(Font.BOLD | Font.ITALIC, label.getFont().getStyle());
    // The metrics match the font that is now on the label.
    assertEquals(label.getFont(), ComponentUtils.getFontMetrics(label).getFont());
  }
}
