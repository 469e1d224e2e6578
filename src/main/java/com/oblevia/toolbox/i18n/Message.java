package com.oblevia.toolbox.i18n;

/**
 * Fluent API for creating message ID.
 */
public final class Message {

    private Message() {

    }

    /**
     * Creates the given message identifier.
     *
     * @param key The message identifier.
     * @return The message identifier.
     */
    public static Key key(String key) {
        // The string is stored as given, with no check for null, blanks or dots.
        return new Key(key);
    }

    /**
     * Creates an optional message subkey. This subkey can be composed with a message key
     * in order to create a new message key.
     *
     * @param subkey The message subkey.
     * @return The message subkey.
     */
    public static SubKey subkey(String subkey) {
        // Optional means that when the composed key is missing, formatting falls back to the
        // parent key.
        return new SubKey(subkey, true);
    }

    /**
     * Creates a mandatory message subkey. This subkey can be composed with a message key
     * in order to create a new message key.
     *
     * @param subkey The message subkey.
     * @return The message subkey.
     */
    public static SubKey mandatorySubkey(String subkey) {
        // Mandatory means that a missing composed key makes formatting throw.
        return new SubKey(subkey, false);
    }

    public static final class Key {
        private final String key;

        private Key(String key) {
            this.key = key;
        }

        public String getValue() {
            return key;
        }
    }

    public static final class SubKey {
        private final boolean optional;
        private final String subkey;

        private SubKey(String subkey, boolean optional) {
            this.optional = optional;
            this.subkey = subkey;
        }

        /**
         * Composes the subkey with a message key and returns a message key.
         *
         * @param key The message key with which the subkey should be composed.
         * @return A message key.
         */
        public Key composeWith(Key key) {
            // Joins the two with a dot, so key "error" and subkey "disk" give "error.disk".
            return new Key(key.getValue() + '.' + subkey);
        }

        /**
         * @return {@code true} if the message key is optional.
         */
        public boolean isOptional() {
            return optional;
        }
    }
}
