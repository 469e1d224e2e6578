/*
 * Accumulates strings or bytes into an MD5 digest and renders it as lowercase hex, optionally cut
 * short and behind a prefix, or as an Identifier. The static hash methods run one fresh builder
 * per result.
 */
package com.oblevia.toolbox.util;

import com.google.common.base.Throwables;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public final class StrongHashCodeBuilder {

    public static String hash(String value) {
        return new StrongHashCodeBuilder().append(value).asString();
    }

    public static String hash(String... values) {
        return new StrongHashCodeBuilder().append(Arrays.asList(values)).asString();
    }

    public static String hash(Iterable<String> values) {
        return new StrongHashCodeBuilder().append(values).asString();
    }

    private final String prefix;
    
    private final MessageDigest digest;
    
    public StrongHashCodeBuilder() {
        this("");
    }

    /**
     * A getInstance failure is rethrown unchecked via Throwables.propagate.
     */
    public StrongHashCodeBuilder(String prefix) {
        try {
            this.prefix = prefix;
            this.digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException exception) {
            throw Throwables.propagate(exception);
        }
    }

    public StrongHashCodeBuilder append(byte[] bytes) {
        digest.update(bytes);
        return this;
    }
    
    /**
     * Strings are hashed as UTF-8 bytes; null is hashed as the text "<null>", so both inputs give
     * the same digest.
     */
    public StrongHashCodeBuilder append(String value) {
        if (value == null) {
            return append("<null>");
        } else {
            try {
                digest.update(value.getBytes("UTF-8"));
                return this;
            } catch (UnsupportedEncodingException exception) {
                throw Throwables.propagate(exception);
            }
        }
    }
    
    public StrongHashCodeBuilder append(Iterable<String> values) {
        for (String value : values) {            
            append(value);
        }
        return this;
    }
    
    /**
     * MessageDigest.digest() finishes and resets the digest, so one builder gives one result; a
     * later call hashes only data appended afterward.
     */
    public String asString() {
        StringBuilder builder = new StringBuilder("");
        for (byte b : digest.digest()) {
            builder.append(byteToString(b));
        }
        return prefix + builder.toString();
    }

    public String asString(int size) {
        StringBuilder builder = new StringBuilder("");
        for (byte b : digest.digest()) {
            builder.append(byteToString(b));
        }
        String result = builder.toString();
        // An MD5 digest gives 32 hex characters; the kept length is clamped to 2..32, so size 8
        // keeps 8 characters and size 0 still keeps 2.
        return prefix + result.substring(0, Math.max(2, Math.min(size, result.length())));
    }
    
    public Identifier asIdentifier() {
        return Identifier.id(asString());
    }

    public Identifier asIdentifier(int size) {
        return Identifier.id(asString(size));
    }

    /**
     * The mask gives 0..255; toHexString drops leading zeros, so 10 becomes "a" and is padded to
     * "0a".
     */
    private static String byteToString(byte b) {
        String result = Integer.toHexString(b & 0xff);
        if (result.length() == 2) {
            return result;
        } else {
            return '0' + result;
        }
    }

}
