/*
 * Stores strings in a private SharedPreferences file that a static initializer opens once,
 * encrypting values with PrefCipher on write and decrypting them on read.
 */
package com.telratix.mobilebank.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.telratix.mobilebank.app.MBApplication;

import org.apache.commons.lang.StringUtils;

public final class PreferenceUtil {
    private static SharedPreferences prefs;
    static {
        // MBApplication.instance must already be set when this class is first used, or class
        // initialization fails.
        prefs = MBApplication.instance.getSharedPreferences("GZNSH20141111", Context.MODE_PRIVATE);
    }

    public static String getSecureString(String key) {
        String pref = prefs.getString(key, "");
        // A missing key gives "" without calling decrypt, and a null or empty decrypt result also
        // becomes "".
        if (StringUtils.isNotEmpty(pref)) {
            pref = com.brinevik.mbank.util.security.PrefCipher.decrypt(pref);
        }
        return StringUtils.isEmpty(pref) ? "" : pref;
    }

    public static void putSecureString(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, com.brinevik.mbank.util.security.PrefCipher.encrypt(value));
        // commit writes synchronously, so the call blocks until the preferences file is saved.
        edit.commit();
    }
}
