/*
 * Both methods hash the UTF-8 bytes and format them through DigestUtil.hex, giving 64 lowercase
 * hex characters from sign and 32 from encode.
 */
package com.brinevik.mbank.util.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** One-way signs of text: sign gives hex SHA-256, encode a file-name-safe hex MD5. */
public final class SignUtil {

    private SignUtil() {
    }

    public static String sign(String text) throws NoSuchAlgorithmException {
        // A null text throws NullPointerException here.
        return DigestUtil.hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String encode(String text) {
        return DigestUtil.digest(text.getBytes(StandardCharsets.UTF_8));
    }
}
