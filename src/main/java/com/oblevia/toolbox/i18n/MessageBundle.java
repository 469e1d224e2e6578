package com.oblevia.toolbox.i18n;

import com.google.common.base.Joiner;

import java.util.ResourceBundle;

/**
 * A bundle message aggregates a resource bundle, a message id and its parameter
 * into a single object.
 */
public final class MessageBundle {

    /** The actual resource bundle. */
    private final ResourceBundle bundle;

    /** The message id. */
    private final Message.Key messageId;

    /**
     * The message parameters. The array is used as is and is not mutable. It should
     * not be modified after calling the constructor.
     */
    private final Object[] parameters;

    /**
     * Creates a new bundled message.
     *
     * @param bundle The message resource bundle.
     * @param messageId The message id.
     * @param parameters The message parameters.
     */
    public MessageBundle(ResourceBundle bundle, Message.Key messageId, Object... parameters) {
        this.bundle = bundle;
        this.messageId = messageId;
        this.parameters = parameters;
    }

    /**
     * @return The resource bundle containing the message.
     */
    public ResourceBundle getBundle() {
        return bundle;
    }

    /**
     * @return The message identifier.
     */
    public Message.Key getMessageId() {
        return messageId;
    }

    /**
     * @return The list of message parameters as a copy.
     */
    public Object[] getParameters() {
        // A fresh copy on every call, so callers cannot alter the stored parameters through it.
        Object[] copy = new Object[parameters.length];
        System.arraycopy(parameters, 0, copy, 0, parameters.length);
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(messageId.getValue());
        result.append('(');
        // The parameters are joined with commas and no spaces. Key "greet" with parameters "Bob"
        // and 3 prints as greet(Bob,3).
        Joiner.on(",").useForNull("null").appendTo(result, parameters);
        result.append(')');
        return result.toString();
    }
}
