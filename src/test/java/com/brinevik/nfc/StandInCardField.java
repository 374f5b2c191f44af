/*
 * Routes NFC traffic in tests to a PbocCard. tagIntent stores the card in a static field and
 * builds a mock Tag, and this IsoDep shadow's transceive passes each command to that card and
 * returns its reply. Because the field is static, every IsoDep in the process talks to the card
 * most recently given to tagIntent, so tagIntent has to run before any exchange.
 */
package com.brinevik.nfc;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stub.card.PbocCard;

/**
 * Test helper: the NFC field with one stand-in card in it. The IsoDep of a tag talks to that card,
 * and tagIntent is the intent Android hands the app when the card is tapped.
 */
@Implements(IsoDep.class)
public class StandInCardField extends ShadowIsoDep {

    /**
     * Shared by all IsoDep shadows and replaced on every tagIntent call.
     */
    static PbocCard card;

    @Implementation
    @Override
    protected byte[] transceive(byte[] data) {
        return card.transceive(data);
    }

    /** Puts the card in the field; returns the tech-discovered intent carrying its Tag (IsoDep = tech 3). */
    public static Intent tagIntent(PbocCard inField) {
        card = inField;
        // createMockTag is not public API, so it is reached by reflection. It is given a tag id,
        // one tech, one empty extras bundle for that tech and a service handle of 0.
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[] {0x04, 0x1A, 0x2B, 0x3C}),
                ClassParameter.from(int[].class, new int[] {3}),
                ClassParameter.from(Bundle[].class, new Bundle[] {new Bundle()}),
                ClassParameter.from(long.class, 0L));
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    /** A phone with NFC hardware (switched off until a test turns it on). */
    public static void nfcHardware() {
        // The adapter shadow and the package manager are both told NFC exists, so checks made
        // through either one agree.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    }

    /**
     * Reads back the Tag that tagIntent put under EXTRA_TAG.
     */
    public static Tag tag(Intent intent) {
        return intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
    }
}
