/*
 * Robolectric tests for ReadNfcActivity, with StandInCardField shadowing the NFC stack. A PbocCard
 * is delivered as a tag intent through newIntent. The screen either returns the card as JSON to
 * the page callback, when started with the NFCCALLBACK and FROMWEB extras, or lays it out itself,
 * formatting amounts by currency code.
 */
package com.telratix.mobilebank.activity.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.TextView;

import com.brinevik.nfc.CardReader;
import com.brinevik.nfc.StandInCardField;
import com.telratix.mobilebank.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stub.card.PbocCard;

/** Reading a bank card tapped on the phone, for the page (result 2004) and for the app's own screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInCardField.class)
public class ReadNfcActivityTest {

    @Before
    public void setUp() {
        // Each test needs NFC hardware present, so the adapter exists even while it is switched
        // off.
        StandInCardField.nfcHardware();
    }

    @Test
    public void tappedCardGoesBackToPageCallback() throws Exception {
        // as the page call queryCardInfo starts it
        Intent start = new Intent().putExtra("NFCCALLBACK", "onCard").putExtra("FROMWEB", "fromInside");
        ActivityController<ReadNfcActivity> controller = Robolectric.buildActivity(ReadNfcActivity.class, start).setup();
        ReadNfcActivity a = controller.get();
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(a);
        assertEquals(a.getString(R.string.info_nfc_disabled), text(a, R.id.nfcHintTv));
        // Even with NFC off, the activity registers for foreground dispatch with CardReader's tech
        // lists.
        assertSame(a, shadowOf(adapter).getEnabledActivity());
        assertSame(CardReader.techLists, shadowOf(adapter).getTechLists());

        // The PbocCard arguments are the card number, start and end dates as yymmdd, a currency
        // code, e-cash, two limits in minor units, and a count. So 12345 comes back as 123.45,
        // 250101 as 2025.01.01, and code 0156 as CNY.
        controller.newIntent(StandInCardField.tagIntent(
                new PbocCard("6228480012345678901", "250101", "301231", "0156", 12345, 50000, 100000, 7)));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("onCard", result.getStringExtra("NFCCALLBACK"));
        JSONObject card = new JSONObject(result.getStringExtra("NFCDATA"));
        assertEquals("6228480012345678901", card.getString("cardNo"));
        assertEquals("A000000333010101", card.getString("aid"));
        assertEquals("2025.01.01", card.getString("date"));
        assertEquals("2030.12.31", card.getString("endDate"));
        // The version and aid are not passed in and are expected to come from the card's answers.
        assertEquals(30, card.getInt("version"));
        assertEquals(7, card.getInt("count"));
        assertEquals("CNY", card.getString("currency"));
        assertEquals(123.45, card.getDouble("ecash"), 0.001);
        assertEquals(500.0, card.getDouble("dlimit"), 0.001);
        assertEquals(1000.0, card.getDouble("tlimit"), 0.001);
    }

    /** Opened from within the app, the screen shows the card; amounts carry the currency's word. */
    @Test
    public void cardDataShownWithCurrency() {
        ActivityController<ReadNfcActivity> controller = Robolectric.buildActivity(ReadNfcActivity.class, new Intent()).setup();
        ReadNfcActivity a = controller.get();
        // The pause and resume make the screen re-read the adapter state, after which the hint
        // switches to the no-card message.
        shadowOf(NfcAdapter.getDefaultAdapter(a)).setEnabled(true);
        controller.pause().resume();
        assertEquals(a.getString(R.string.info_nfc_nocard), text(a, R.id.nfcHintTv));
        controller.newIntent(StandInCardField.tagIntent(new PbocCard("6212340000000001", "240315", "340315", "0840", 2050, 100000, 100000, 1)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.nfcResultLayout).getVisibility());
        assertEquals("6212340000000001", text(a, R.id.cardNo));
        // On screen, dates use dashes instead of the dots sent to the page.
        assertEquals("2024-03-15", text(a, R.id.cardDate));
        // 2050 minor units show as 20.5 with the currency word for code 0840, and the 100000 limit
        // shows as 1000.0.
        assertEquals("20.5美元", text(a, R.id.cardEcash));
        assertEquals("1000.0美元", text(a, R.id.cardDlimit));

        controller.newIntent(StandInCardField.tagIntent(new PbocCard("6212340000000002", "240315", "340315", "0392", 0, 0, 0, 1)));
        // For a currency code the screen does not know, the amount 0.0 is kept with an
        // unknown-currency suffix instead of a word.
        assertEquals("0.0（未知币种）", text(a, R.id.cardtTlimit));
        // The OK button finishes with RESULT_OK even without a page callback.
        a.findViewById(R.id.nfcOkBtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
