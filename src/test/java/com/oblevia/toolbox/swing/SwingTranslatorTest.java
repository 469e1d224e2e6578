/*
 * Tests that a SwingTranslator built for this test class fills Swing actions, labels and menus
 * from message keys. Actions get name, mnemonic, tooltip and both icon sizes, labels get text and
 * tooltip, and menus get text and mnemonic. The expected texts come from the resources behind each
 * key.
 */
package com.oblevia.toolbox.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.oblevia.toolbox.i18n.Message;
import com.oblevia.toolbox.swing.action.ActionUtils;

import java.awt.event.KeyEvent;
import java.util.MissingResourceException;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JMenu;

import org.junit.Test;

public class SwingTranslatorTest {

  private final SwingTranslator translator = SwingTranslator.createSwingTranslator(SwingTranslatorTest.class);

  @Test
  public void translatesActionsWithMnemonicsTipsAndIcons() {
    // The key gives the name "Save as" with mnemonic A, a short description and both icons.
    Action save = translator.translate(ActionUtils.createVoidAction("save"), Message.key("save"));
    assertEquals("Save as", save.getValue(Action.NAME));
    assertEquals(KeyEvent.VK_A, save.getValue(Action.MNEMONIC_KEY));
    assertEquals("Save under another name", save.getValue(Action.SHORT_DESCRIPTION));
    assertNotNull(save.getValue(Action.SMALL_ICON));
    assertNotNull(save.getValue(Action.LARGE_ICON_KEY));

    Action plain = translator.translate(ActionUtils.createVoidAction("plain"), Message.key("plain"));
    assertEquals("Plain", plain.getValue(Action.NAME));
    // A key without a mnemonic leaves MNEMONIC_KEY unset.
    assertNull(plain.getValue(Action.MNEMONIC_KEY));
    // For an action, a key with no entry keeps the action's existing name instead of failing.
    Action untitled = translator.translate(ActionUtils.createVoidAction("kept"), Message.key("absent"));
    assertEquals("kept", untitled.getValue(Action.NAME));
    try {
      // This key is expected to be rejected with IllegalArgumentException.
      translator.translate(ActionUtils.createVoidAction(""), Message.key("broken"));
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void translatesLabelsAndMenus() {
    JLabel label = new JLabel();
    // The preset tooltip shows that translating with a key that has no tip clears it to null.
    label.setToolTipText("old");
    translator.translate(label, Message.key("plain"));
    assertEquals("Plain", label.getText());
    assertNull(label.getToolTipText());
    translator.translate(label, Message.key("name"));
    assertEquals("Your name", label.getToolTipText());

    JMenu menu = translator.translate(new JMenu(), Message.key("file"));
    assertEquals("File", menu.getText());
    assertEquals(KeyEvent.VK_F, menu.getMnemonic());
    try {
      // For a menu, a key with no entry throws MissingResourceException, unlike the action case.
      translator.translate(new JMenu(), Message.key("absent"));
      fail();
    } catch (MissingResourceException expected) {
    }
  }
}
