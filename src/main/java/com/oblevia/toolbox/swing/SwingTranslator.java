package com.oblevia.toolbox.swing;

import com.google.common.base.Optional;
import com.oblevia.toolbox.action.Closure;
import com.oblevia.toolbox.i18n.Message;
import com.oblevia.toolbox.i18n.MessageTranslator;
import com.oblevia.toolbox.i18n.TranslatorUtils;
import com.oblevia.toolbox.util.ExceptionUtils;

import java.awt.Component;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;

/**
 * Adds Swing functions to message translator. Especially, the following 
 * resources are handled specifically:
 * <ul>
 * <li>mnemonic: a character surrounded by underscores in the title of any action or menu</li>
 * <li><code>smallIcon</code>, <code>largeIcon</code> and <code>icon</code>: specific icons</li>
 * <li><code>tip</code>: tooltips.</li>
 * </ul>
 */
public final class SwingTranslator extends MessageTranslator {
  /**
   * May be null; icon resources are then skipped.
   */
  private final Class<?> klass;
  /**
   * Creates a new Swing translator searching resources for class
   * <code>klass</code>. The associated bundle name is infered
   * from class name.
   * @param klass the class carrying the bundle name
   * @return the created translator.
   */
  public static SwingTranslator createSwingTranslator(final Class<?> klass) {
    return new SwingTranslator(TranslatorUtils.getResourceBundleForClass(klass), klass);
  }
  /**
   * Package-private; createSwingTranslator derives the bundle from the class.
   */
  SwingTranslator(final ResourceBundle bundle, Class<?> klass) {
    super(bundle);
    this.klass = klass;
  }
  /**
   * Translates action <code>action</code> using message key <code>key</code>.
   * Supported keys are:
   * <ul>
   * <li><code>key</code>: the action name, with an optional mnemonic surrounded by underscores</li>
   * <li><code>smallIcon</code>: the small icon associated to action
   * <li><code>largeIcon</code>: the large icon associated to action <code>action</code></li>
   * <li><code>tip</code>: the tooltip associated to action <code>action</code></li>
   * </ul>
   *
   * @param action   the action to localize
   * @param key the message key
   * @return the translated action.
   */
  public Action translate(final Action action, final Message.Key key) {
    try {
      // A missing title leaves name and mnemonic untouched, while tooltip and icons are still
      // looked up.
      final MnemonicableTitle mnemonicableTitle = getMnemonicableTitleFrom(key);
      action.putValue(Action.NAME, mnemonicableTitle.title);
      if(mnemonicableTitle.mnemonic.isPresent()) {
        action.putValue(Action.MNEMONIC_KEY, mnemonicableTitle.mnemonic.get());
      }
    } catch (MissingResourceException exception) {
      ExceptionUtils.ignore(exception);
    }
    handleOptionalResource(setTooltip(action), key, "tip");
    // Every subkey found is applied in order, so when both exist "icon" overwrites "smallIcon". A
    // path that is not found throws and is not ignored.
    handleOptionalResource(setIcon(action, Action.SMALL_ICON), key, "smallIcon", "icon");
    handleOptionalResource(setIcon(action, Action.LARGE_ICON_KEY), key, "largeIcon", "icon");
    return action;
  }
  /**
   * Translates a JLabel: simple sets the text and the tooltip if exist.
   * @param label the label to translate
   * @param key the message key.
   * @return the translated label.
   */
  public Component translate(final JLabel label, final Message.Key key) {
    // Here the title key is required and a missing one throws. Underscores are not turned into a
    // mnemonic for labels.
    label.setText(formatMessage(key));
    try {
      label.setToolTipText(formatMessage(key, Message.mandatorySubkey("tip")));
    } catch (MissingResourceException exception) {
      // Clears any tooltip left from an earlier translation.
      label.setToolTipText(null);
    }
    return label;
  }
  public JMenu translate(JMenu menu, Message.Key key) {
    // Unlike actions, a missing title key throws here.
    final MnemonicableTitle mnemonicableTitle = getMnemonicableTitleFrom(key);
    menu.setText(mnemonicableTitle.title);
    if(mnemonicableTitle.mnemonic.isPresent()) {
      menu.setMnemonic(mnemonicableTitle.mnemonic.get());
    }
    return menu;
  }
  private MnemonicableTitle getMnemonicableTitleFrom(Message.Key key) {
    final String message = formatMessage(key);
    // The greedy first group makes the last "_x_" the mnemonic, and only that pair of underscores
    // is removed. Example: "Save _a_s" gives title "Save as" and mnemonic 'A'.
    final Matcher matcher = Pattern.compile("(.*)_(.)_(.*)").matcher(message);
    if(matcher.find()) {
      // Uppercased with Locale.US so letters match the VK_A to VK_Z key codes whatever the default
      // locale.
      final char value = matcher.group(2).toUpperCase(Locale.US).charAt(0);
      return new MnemonicableTitle(matcher.group(1)+matcher.group(2)+matcher.group(3), Optional.of((int) value));
    }
    return new MnemonicableTitle(message, Optional.<Integer>absent());
  }
  private static class MnemonicableTitle {
    private final String title;
    private final Optional<Integer> mnemonic;
    private MnemonicableTitle(final String title, final Optional<Integer> mnemonic) {
      this.title = title;
      this.mnemonic = mnemonic;
    }
  }
  // private utilities
  private Closure<String> setIcon(final Action action, final String actionkey) {
    return new Closure<String> () {
      public void process(String path) {
        // Without a class there is nothing to resolve paths against, so icons are skipped.
        if(klass == null) {
          return;
        }
        // Resolved relative to klass's package unless the path starts with '/'.
        URL url = klass.getResource(path);
        if(url == null) {
          throw new IllegalArgumentException("image not found: "+path);
        }
        action.putValue(actionkey, new ImageIcon(url));
        
      }
    };
  }
  private static Closure<String> setTooltip(final Action action) {
    return new Closure<String> () {
      public void process(String element) {
        action.putValue(Action.SHORT_DESCRIPTION, element);
      }
    };
  }
  /**
   * Each subkey is tried independently; a missing one is ignored and does not stop the others.
   */
  private void handleOptionalResource(final Closure<String> action, final Message.Key key, final String... subkeys) {
    for(final String subkey: subkeys) {
      try {
        action.process(formatMessage(key, Message.mandatorySubkey(subkey)));
      } catch (MissingResourceException exception) {
        ExceptionUtils.ignore(exception);
      }
    }
  }
}
