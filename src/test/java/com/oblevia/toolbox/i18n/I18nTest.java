/*
 * Tests message lookup from the bundle found beside Greetings, including subkeys, deferred bundles
 * and access through an interface.
 */
package com.oblevia.toolbox.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.MissingResourceException;

import org.junit.Test;

public class I18nTest {

  private final MessageTranslator translator = MessageTranslator.createMessageTranslator(Greetings.class);

  @Test
  public void formatsBundleMessagesWithSubkeys() {
    assertEquals("Hello Ann, it's 9", translator.getMessage("hello", "Ann", 9));
    // Without arguments the pattern comes back unformatted, with its placeholders intact.
    assertEquals("Hello {0}, it's {1}", translator.getMessage("hello"));
    assertEquals("Disk error on C", translator.formatMessage(Message.key("error"), Message.subkey("disk"), "C"));
    // A missing optional subkey falls back to the plain error message.
    assertEquals("Error", translator.formatMessage(Message.key("error"), Message.subkey("network")));
    try {
      // A mandatory subkey that is missing throws instead of falling back.
      translator.formatMessage(Message.key("error"), Message.mandatorySubkey("network"));
      fail();
    } catch (MissingResourceException expected) {
    }
    MessageBundle bundle = translator.getBundle(Message.key("hello"), "Bob", 3);
    // A bundle keeps its key and arguments unformatted until it is translated; toString shows them
    // as key(args).
    assertEquals("hello(Bob,3)", bundle.toString());
    assertEquals("Hello Bob, it's 3", TranslatorUtils.translate(new Translatable() {
      @Override public MessageBundle getMessageBundle() {
        return bundle;
      }
    }));
  }

  @Test
  public void messagesComeThroughAnInterface() {
    Greetings greetings = MessagesFactory.load(Greetings.class);
    assertEquals("Hello Ann, it's 10", greetings.hello("Ann", 10));
    assertEquals("Bye", greetings.bye());
  }

  @Test(expected = MissingResourceException.class)
  public void aMissingBundleIsReported() {
    // No bundle exists beside I18nTest, so creating the translator fails immediately.
    MessageTranslator.createMessageTranslator(I18nTest.class);
  }
}
