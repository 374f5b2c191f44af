/*
 * digest hashes bytes with MD5 and formats them through hex, which SignUtil and CryptoUtil also
 * use for their SHA-256 results.
 */
package com.brinevik.mbank.util.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Digests of file contents and names: hex MD5. */
public final class DigestUtil {

    private DigestUtil() {
    }

    public static String digest(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte gives two lowercase digits, high nibble first; masking with 0xf undoes
            // sign extension, so byte -1 gives "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
