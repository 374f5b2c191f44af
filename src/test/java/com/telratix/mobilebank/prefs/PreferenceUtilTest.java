/*
 * Checks PreferenceUtil's secure strings under Robolectric. A value reads back as written while
 * the raw preferences hold something else, and a key never written, or holding plain text, reads
 * back as empty.
 */
package com.telratix.mobilebank.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Preferences are stored encrypted and read back as written; unreadable values come back as "". */
@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilTest {

    /** The preferences file PreferenceUtil bound when it was loaded (it keeps it for the process). */
    private static SharedPreferences file() throws Exception {
        // Reads PreferenceUtil's static field named prefs by reflection, so the test can inspect
        // raw stored text and write around the encryption.
        java.lang.reflect.Field prefs = PreferenceUtil.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        return (SharedPreferences) prefs.get(null);
    }

    @Test
    public void secureStringRoundTripIsStoredEncrypted() throws Exception {
        PreferenceUtil.putSecureString("USERNAME", "13812345678");
        assertEquals("13812345678", PreferenceUtil.getSecureString("USERNAME"));
        String stored = file().getString("USERNAME", "");
        // The raw value must exist and must not contain the number in plain text.
        assertFalse(stored.isEmpty() || stored.contains("13812345678"));
    }

    @Test
    public void missingOrUnreadableValueIsEmpty() throws Exception {
        assertEquals("", PreferenceUtil.getSecureString("NEVER_WRITTEN"));
        // Written straight to the file, skipping encryption, so the getter has to treat it as
        // unreadable rather than hand it back.
        file().edit().putString("FLAG", "not-encrypted").commit();
        assertEquals("", PreferenceUtil.getSecureString("FLAG"));
    }
}
