/*
 * Hashes text to make a sign value: MD5 over its UTF-8 bytes.
 */
package com.sdk.arksdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils {
    /** Lowercase hex MD5 of the text. */
    public static String sign(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Formatter treats a Byte as eight bits, so -1 prints as ff, and %02x pads 10 to
                // 0a, giving 32 digits in all.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this path is not expected; it is rethrown
            // as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
