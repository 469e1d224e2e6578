package com.oblevia.toolbox.i18n;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Common utilities for retrieving localized messages. Those utilities
 * should not be used directly, rather one should use {@link MessageTranslator}.
 */
public final class TranslatorUtils {

    private TranslatorUtils() {

    }

    public static String formatMessage(ResourceBundle bundle, Message.Key key, Object... args) {
        // Every quote is doubled before formatting, so "don't {0}" prints an apostrophe instead of
        // starting a quoted section. Quotes therefore cannot escape braces in bundle text.
        return MessageFormat.format(bundle.getString(key.getValue()).replaceAll("'", "''"), args);
    }

    /**
     * Formats the message corresponding to the given key according to the
     * message format rules. If the subkey has a mandatory message, then the formatted message
     * is the one corresponding the given subkey. But if the subkey has an optional message then
     * the message corresponding to the given key is computed.
     *
     * @param key The message identifier.
     * @param subkey The message subkey.
     * @param args The message parameters.
     */
    public static String formatMessage(ResourceBundle bundle, Message.Key key, Message.SubKey subkey, Object... args) {
        try {
            // The composed key is tried first, e.g. "error.disk" before "error".
            return formatMessage(bundle, subkey.composeWith(key), args);
        } catch (MissingResourceException e) {
            if (subkey.isOptional()) {
                // The fallback can throw MissingResourceException too, if the parent key is also
                // absent.
                return formatMessage(bundle, key, args);
            } else {
                throw e;
            }
        }
    }

    /**
     * Formats the message corresponding to the given bundle according to the
     * message format rules.
     *
     * @param bundle The bundled message.
     */
    public static String formatMessage(MessageBundle bundle) {
        return formatMessage(bundle.getBundle(), bundle.getMessageId(), bundle.getParameters());
    }

    public static String translate(Translatable bundle) {
        return formatMessage(bundle.getMessageBundle());
    }

    public static ResourceBundle getResourceBundleForClass(Class<?> bundledClass) {
        return getResourceBundleForClass(bundledClass, Locale.getDefault());
    }

    public static ResourceBundle getResourceBundleForClass(Class<?> bundledClass, Locale locale) {
        // Uses the class's own loader so bundles beside that class are found.
        return ResourceBundle.getBundle(bundledClass.getName() + "Messages", locale, bundledClass.getClassLoader());
    }
}
