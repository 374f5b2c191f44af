/*
 * Both methods delegate to CipherUtil, so a stored value can also be read back by
 * CipherUtil.decrypt, and null passes through as null.
 */
package com.brinevik.mbank.util.security;

/** Encrypts stored preference values (CipherUtil's scheme). */
public final class PrefCipher {

    private PrefCipher() {
    }

    public static String encrypt(String value) {
        return CipherUtil.encrypt(value);
    }

    /** The stored value, or null when it is not an encrypted value. */
    public static String decrypt(String stored) {
        return CipherUtil.decrypt(stored);
    }
}
