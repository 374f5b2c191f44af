/*
 * Both public methods run through crypt, which derives the AES key again on every call from the
 * seed's SHA-256 and runs a single doFinal. encrypt returns one line of Base64 and decrypt
 * reverses it, and both pass null through. decrypt turns every failure into null, because crypt
 * wraps GeneralSecurityException in IllegalArgumentException and Base64.decode throws that same
 * type on bad text.
 */
package com.brinevik.mbank.util.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's text cipher: AES/ECB/PKCS5Padding with a 128-bit key (the first 16 bytes of the SHA-256 of
 * KEY_SEED), the cipher text Base64-encoded without line breaks. The same text always gives the same
 * cipher text, so encrypted values can serve as database keys. The stand-in server repeats this scheme.
 */
public final class CipherUtil {

    private static final String KEY_SEED = "brinevik.mbank.wire";

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private CipherUtil() {
    }

    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        // PKCS5 padding rounds up to whole 16-byte blocks: a 5-byte text gives 16 bytes, or 24
        // Base64 characters, and a 16-byte text gives 32 bytes.
        return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** The plain text, or null when the input is not a cipher text of this scheme. */
    public static String decrypt(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            return new String(crypt(Cipher.DECRYPT_MODE, Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Encrypts or decrypts raw bytes; bad input throws IllegalArgumentException. */
    static byte[] crypt(int mode, byte[] data) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(KEY_SEED.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            // One unchecked type lets decrypt here and CryptoUtil.decrypt handle every cipher
            // failure alike.
            throw new IllegalArgumentException(e);
        }
    }
}
