/*
 * Encodes bytes as one unbroken line of Base64, four characters for every three bytes.
 */
package com.brinevik.mbank.util.security;

import android.util.Base64;

/** Base64 text of data handed to pages. */
public class DataEncoder {

    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
