package com.oblevia.toolbox.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Wrapper around translator utils to have shorter translate functions.
 */
public class MessageTranslator {

    /** The translated message bundle. */
    private final ResourceBundle bundle;


    /**
     * Loads the bundle named after the class plus "Messages", through that class's loader. A
     * missing bundle throws MissingResourceException.
     */
    public static MessageTranslator createMessageTranslator(Class<?> klass, Locale locale) {
        return new MessageTranslator(TranslatorUtils.getResourceBundleForClass(klass, locale));
    }

    /**
     * The default locale is read when this is called, so later changes to it do not affect this
     * translator.
     */
    public static MessageTranslator createMessageTranslator(Class<?> klass) {
        return new MessageTranslator(TranslatorUtils.getResourceBundleForClass(klass));
    }

    /**
     * Instantiates a new message translator with a given message bundle.
     *
     * @param bundle The message bundle containing the messages.
     */
    protected MessageTranslator(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Creates a new MessageBundle instance from the current message translator.
     *
     * @param messageId The message id.
     * @param parameters The message parameters.
     * @return A bundled message.
     */
    public final MessageBundle getBundle(Message.Key messageId, Object... parameters) {
        return new MessageBundle(bundle, messageId, parameters);
    }

    /**
     * Returns the message matching the given key in the translator's bundle.
     * Parameters are not supported.
     *
     * @param key The message key to retrieve.
     * @return The translated message corresponding to the given key.
     */
    public final String getMessage(String key) {
        // Returns the text as stored: no MessageFormat pass and no quote doubling. A call with
        // only a key resolves to this overload rather than the varargs one.
        return bundle.getString(key);
    }

    /**
     * Returns the message matching the given key in the given bundle.
     *
     * @param key The message key to retrieve.
     * @param args Message parameters.
     * @return The translated message corresponding to the given key.
     * @see java.text.MessageFormat
     */
    public final String getMessage(String key, Object... args) {
        // The text goes through MessageFormat, so placeholders like {0} are filled and single
        // quotes are printed literally.
        return formatMessage(Message.key(key), args);
    }

    /**
     * Formats the message corresponding to the given key according to the
     * message format rules.
     *
     * @param key The message identifier.
     * @param args The message arguments.
     */
    public final String formatMessage(Message.Key key, Object... args) {
        return TranslatorUtils.formatMessage(bundle, key, args);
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
    public final String formatMessage(Message.Key key, Message.SubKey subkey, Object... args) {
        return TranslatorUtils.formatMessage(bundle, key, subkey, args);
    }

}
