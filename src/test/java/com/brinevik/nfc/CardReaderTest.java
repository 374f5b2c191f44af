/*
 * Drives the wallet flow end to end, then CardReader on its own, with every IsoDep exchange
 * answered by the PbocCard placed in the card field. The first test goes from the splash to the
 * main screen to the wallet page. It then calls the page's SysClientJs methods as the page script
 * would and reads each answer back as the last javascript: URL the WebView loaded. The other tests
 * call startTransaction and initCard directly. They check how the amount is encoded and that
 * issuer data is taken only after a transaction by the same reader.
 */
package com.brinevik.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.StandInServer;
import com.telratix.mobilebank.activity.MenuActivity;
import com.telratix.mobilebank.activity.MenuActivityTest;
import com.telratix.mobilebank.activity.splash.SplashActivity;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.db.DynamicMenuDao;
import com.telratix.mobilebank.web.SysPlugin;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stub.card.PbocCard;

/** The wallet page from the main screen and the PBOC steps it calls: field 55 for an amount, then the issuer's reply written to the card. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInCardField.class)
public class CardReaderTest {

    /**
     * JUnit builds a new instance of the class per test, so each test starts with this card
     * untouched. The tests below expect its counter to read 8 after one transaction and its e-cash
     * to read 12345 until a script is applied.
     */
    private final PbocCard card = new PbocCard("6228480012345678901", "250101", "301231", "0156", 12345, 50000, 100000, 7);

    /**
     * Answers to the page are loadUrl calls posted to the main looper, so the looper is idled
     * before the last URL is read, e.g. "javascript:nfc('1')".
     */
    private static String lastJs(WebView web) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void walletPageReadsCardThenField55ThenWritesCard() throws Exception {
        StandInServer.start();
        StandInCardField.nfcHardware();
        // Hardware alone leaves the adapter off, and checkNfcExist is expected to answer '1' only
        // once it is on.
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        // the splash stores the server's menus; then 账户管理 -> 电子现金 on the main screen
        Robolectric.buildActivity(SplashActivity.class).setup();
        DynamicMenuDao dao = new DynamicMenuDao(RuntimeEnvironment.getApplication());
        // The splash saves its menus asynchronously. Waiting for the query to return 5 entries
        // makes the main screen below read a filled menu table instead of an empty one.
        assertTrue(StandInServer.waitFor(() -> dao.queryAllMenusByParNo(0, "2", "1001").size() == 5, 10000));
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        MenuActivityTest.settle();
        AdapterView<?> grid = menu.findViewById(R.id.menuGv);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        MenuActivityTest.settle();
        MenuActivityTest.tap(menu.findViewById(R.id.list), 4);
        Intent page = shadowOf(menu).getNextStartedActivity();
        // Started intents queue on the shadow activity in start order, so the older ones are
        // drained until the wallet page's intent comes up.
        while (!BankWebActivity.class.getName().equals(page.getComponent().getClassName())) {
            page = shadowOf(menu).getNextStartedActivity(); // past the main screen the splash went on to
        }
        ActivityController<BankWebActivity> controller = Robolectric.buildActivity(BankWebActivity.class, page).setup();
        WebView web = controller.get().findViewById(R.id.webview);
        // The page's bridge is the object registered under "SysClientJs"; calling its methods here
        // does what the page script would do.
        SysPlugin js = (SysPlugin) shadowOf(web).getJavascriptInterface("SysClientJs");
        js.checkNfcExist("{\"callback\":\"nfc\",\"clientActiveFun\":\"onCard\"}");
        assertEquals("javascript:nfc('1')", lastJs(web));

        // Delivering the tag intent through newIntent makes the page read the card and call the
        // clientActiveFun given above, onCard, with the card data as a JSON string.
        controller.newIntent(StandInCardField.tagIntent(card));
        assertTrue(lastJs(web).startsWith("javascript:onCard('{"));
        assertTrue(lastJs(web).contains("\"cardNo\":\"6228480012345678901\""));

        js.build55Field("{\"callback\":\"on55\",\"transAmount\":\"0.53\",\"transType\":\"00\"}");
        String reply = lastJs(web);
        assertTrue(reply, reply.startsWith("javascript:on55('{"));
        // The JSON sits between the prefix and the closing "')": for "javascript:on55('{...}')"
        // the substring keeps just "{...}".
        String field55 = new JSONObject(reply.substring("javascript:on55('".length(), reply.length() - 2)).getString("field55");
        // The "0008" after 9F3602 matches the counter value 8 that the card reports after one
        // transaction in the tests below.
        assertTrue(field55, field55.startsWith("9F2608") && field55.contains("9F3602" + "0008"));
        // 0.53 is carried as 53 whole cents, left-padded to twelve digits after 9F0206.
        assertTrue(field55, field55.contains("9F0206000000000053"));

        // issuer authentication data (ARPC + ARC "3030") and the script setting e-cash to 100.00
        js.writeCard("{\"callback\":\"onWrite\",\"icst\":\"910A11223344556677883030860F04DA9F790A000000010000AABBCCDD\"}");
        assertEquals("javascript:onWrite('1')", lastJs(web));
        // 10000 is the 100.00 the script sets, counted in cents, and the counter has moved one
        // past the 8 the transaction left.
        assertEquals(10000, card.getEcash());
        assertEquals(9, card.getAtc());
    }

    @Test
    public void amountIsSentInWholeCents() {
        Tag tag = StandInCardField.tag(StandInCardField.tagIntent(card));
        CardReader reader = new CardReader(Robolectric.buildActivity(Activity.class).setup().get());
        // Each pair is an input amount and the twelve digits expected after 9F0206: "12" with no
        // decimals becomes 1200 cents, and "9999.99" becomes 999999.
        for (String[] c : new String[][] {{"0.53", "000000000053"}, {"1.05", "000000000105"}, {"2.10", "000000000210"},
                {"9999.99", "000000999999"}, {"12", "000000001200"}}) {
            assertTrue(c[0], reader.startTransaction(tag, c[0], "00").getField55().contains("9F0206" + c[1]));
        }
    }

    @Test
    public void badIssuerDataIsRefused() {
        Tag tag = StandInCardField.tag(StandInCardField.tagIntent(card));
        CardReader reader = new CardReader(Robolectric.buildActivity(Activity.class).setup().get());
        // A transaction by this same reader comes first, so the refusals below are about the data
        // and not about call order.
        reader.startTransaction(tag, "1.00", "00");
        // A truncated block and an empty string both give -2. The counter stays at the 8 the
        // transaction left.
        assertEquals(-2, reader.initCard(tag, "910A1122"));
        assertEquals(-2, reader.initCard(tag, ""));
        assertEquals(8, card.getAtc());
    }

    @Test
    public void issuerDataBeforeAnyTransactionOfThisReaderIsRefused() {
        Tag tag = StandInCardField.tag(StandInCardField.tagIntent(card));
        // The card has seen a transaction, but from another CardReader instance. What initCard
        // checks is therefore kept per reader, and this fresh one answers -4.
        new CardReader(Robolectric.buildActivity(Activity.class).setup().get()).startTransaction(tag, "1.00", "00");
        CardReader reader = new CardReader(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(-4, reader.initCard(tag, "910A11223344556677883030860F04DA9F790A000000010000AABBCCDD"));
        // Neither e-cash nor counter changed, so nothing was written to the card.
        assertEquals(12345, card.getEcash());
        assertEquals(8, card.getAtc());
    }
}
