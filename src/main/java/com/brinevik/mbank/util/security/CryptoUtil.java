/*
 * Static entry points over CipherUtil and DigestUtil. Both encrypt overloads end in
 * CipherUtil.encrypt, decrypt buffers a whole stream and runs CipherUtil.crypt on it, and sign
 * hashes with SHA-256 and formats the result through DigestUtil.hex. Nothing keeps state, and the
 * Context arguments are never read.
 */
package com.brinevik.mbank.util.security;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;

import org.apache.commons.io.IOUtils;

/**
 * Encrypts request bodies and cached web files, and signs the login codes (CipherUtil's scheme).
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    /** A request body as the server expects it. */
    public static String encrypt(Context context, String plain) {
        // The context is ignored, so the result equals encrypt(plain), and null gives null.
        return encrypt(plain);
    }

    /** Deterministic: the same text always gives the same cipher text (equal to CipherUtil.encrypt). */
    public static String encrypt(String plain) {
        return CipherUtil.encrypt(plain);
    }

    /** The decrypted content of an encrypted file; bad content throws IllegalArgumentException. */
    public static InputStream decrypt(InputStream in) {
        try {
            // The whole stream is read into memory first because doFinal needs every block; the
            // stream is not closed here.
            return new ByteArrayInputStream(CipherUtil.crypt(Cipher.DECRYPT_MODE, IOUtils.toByteArray(in)));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The signature of a server-issued code with a client nonce: hex SHA-256 of code + ":" + nonce. */
    public static String sign(Context context, String code, String nonce) {
        try {
            // Example: code "1234" with nonce "ab" hashes the text "1234:ab"; a null code or nonce
            // enters the text as the word null.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((code + ":" + nonce).getBytes(StandardCharsets.UTF_8));
            return DigestUtil.hex(hash);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
