package com.oblevia.toolbox.i18n;

/**
 * Entities implementing this interface should return the message
 * bundle corresponding to their message creation.
 */
public interface Translatable {

    /**
     * TranslatorUtils.translate formats the bundle returned here.
     */
    MessageBundle getMessageBundle();

}
