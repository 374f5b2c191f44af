/*
 * Drives BankWebActivity under Robolectric. Each test opens the activity with intent extras, then
 * calls the SysClientJs object registered on its WebView the way page script would. It then checks
 * what the activity loads back into the WebView as javascript: URLs, what its header and keypad
 * show, and which activities it starts for a result. setUp starts StandInServer, clears the shared
 * UserSession and resets AppConfig.lastTime, so no cookie or login carries from one test to the
 * next. Much of the activity's work is posted to the main looper, so the helpers idle that looper
 * before reading the last loaded URL.
 */
package com.telratix.mobilebank.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ListView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.contact.ContactActivity;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.entitiy.qr.QrVo;
import com.telratix.mobilebank.StandInServer;
import com.telratix.mobilebank.web.SysPlugin;
import com.brinevik.service.ServiceCode;

import java.time.Duration;
import java.util.Collections;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BankWebActivityTest {
    /**
     * Built in setUp from ServiceCode.getURL plus the AppConfig.versionSuffix query, so the tests
     * can compare against exactly the address the activity is expected to load.
     */
    private String pageUrl;

    @Before
    public void setUp() {
        StandInServer.start();
        UserSession.getInstance().clear();
        // The header test zeroes this field again right before its closing click, so click
        // outcomes in these tests depend on it starting at 0.
        AppConfig.lastTime = 0;
        pageUrl = ServiceCode.getURL("/page/01/0101.html") + "?v=" + AppConfig.versionSuffix;
    }

    /**
     * setup() runs create, start and resume. The looper is then idled so that anything posted
     * while starting, such as the first load, has run before the test reads state. The extras are
     * copied onto an ACTION_VIEW intent.
     */
    static BankWebActivity open(Intent extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtras(extras);
        BankWebActivity activity = Robolectric.buildActivity(BankWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Idling first lets a load posted by an earlier bridge call take effect before the shadow is
     * asked for the last URL.
     */
    static String lastUrl(BankWebActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    /**
     * Returns the object registered under SysClientJs, the same one page script calls. The cast
     * fails if an object of another type is registered under that name.
     */
    static SysPlugin bridge(BankWebActivity activity) {
        return (SysPlugin) shadowOf(activity.webView).getJavascriptInterface("SysClientJs");
    }

    @Test
    public void menuStartLoadsThePageWithTheSessionCookieAndTimesOutTheSpinner() {
        BasicClientCookie cookie = new BasicClientCookie("JSESSIONID", "s-4711");
        cookie.setDomain("127.0.0.1");
        // The activity must copy UserSession's cookies into the WebView's CookieManager; the
        // assertion below looks for this name=value pair under the page URL.
        UserSession.getInstance().setCookies(Collections.singletonList(cookie));
        BankWebActivity activity = open(new Intent().putExtra("PAGEURL", pageUrl).putExtra("PAGETITLE", "我的账户"));

        assertEquals(pageUrl, lastUrl(activity));
        assertEquals("我的账户", activity.titleText.getText().toString());
        assertTrue(CookieManager.getInstance().getCookie(pageUrl).contains("JSESSIONID=s-4711"));
        assertNotNull(bridge(activity));
        assertNotNull(shadowOf(activity.webView).getJavascriptInterface("ProxyBridge"));

        // Cleared just before the clock moves, so the expected count of 1 can come only from this
        // page's load timeout. Idling 21 seconds must pass the delay the activity scheduled at
        // load, and that delay must fire exactly once.
        AppConfig.loadTimedOut = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(1, AppConfig.loadTimedOut);
    }

    @Test
    public void headerFromThePageSetsTitleButtonsAndTheirScripts() {
        BankWebActivity activity = open(new Intent().putExtra("PAGEURL", pageUrl));
        // The header JSON carries a title and, for each button, exist plus the script in func.
        // Clicking a shown button must load that func as a javascript: URL.
        bridge(activity).updateTitleInfo("{\"title\":\"转账\",\"leftButton\":{\"exist\":true,\"func\":\"goBack()\"},"
                + "\"rightButton\":{\"exist\":true,\"name\":\"说明\",\"func\":\"help()\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("转账", activity.titleText.getText().toString());
        assertEquals("说明", activity.rightButtonText.getText().toString());
        assertEquals(View.VISIBLE, activity.rightLayout.getVisibility());
        activity.rightLayout.performClick();
        assertEquals("javascript:help()", lastUrl(activity));
        activity.leftLayout.performClick();
        assertEquals("javascript:goBack()", lastUrl(activity));

        // No buttons: both hidden, left click closes the page.
        bridge(activity).updateTitleInfo("{\"title\":\"结果\",\"leftButton\":{\"exist\":false},\"rightButton\":{\"exist\":false}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("结果", activity.titleText.getText().toString());
        assertEquals(View.GONE, activity.rightLayout.getVisibility());
        // Zeroed right before the closing click, so that click is not judged against the value
        // left by the clicks above.
        AppConfig.lastTime = 0;
        activity.leftLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startWithoutPageUrlClosesThePage() {
        // Without a PAGEURL extra the activity finishes during setup instead of loading anything.
        BankWebActivity activity = open(new Intent().putExtra("PAGETITLE", "我的账户"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyIsIgnoredOnlyWithNoBack() {
        // noBack is a string extra, here "1". With it the back key leaves the activity open;
        // without it back finishes the activity.
        BankWebActivity locked = open(new Intent().putExtra("PAGEURL", pageUrl).putExtra("noBack", "1"));
        locked.onBackPressed();
        assertFalse(locked.isFinishing());
        BankWebActivity normal = open(new Intent().putExtra("PAGEURL", pageUrl));
        normal.onBackPressed();
        assertTrue(normal.isFinishing());
    }

    @Test
    public void extrasOfTheStartAreHandedToThePage() {
        // Passed under the receive extra; its account number must appear in the qrReceiveInfo
        // reply below.
        QrVo receive = new QrVo();
        receive.setACCT_NO("6228480000000001");
        BankWebActivity activity = open(new Intent().putExtra("PAGEURL", pageUrl).putExtra("name", "张三")
                .putExtra("account", "6228480000000001").putExtra("number", "0101").putExtra("institution", "营业部")
                .putExtra("receive", receive));
        // qrPayInfo takes a bare function name and calls it with one string argument: the name and
        // account extras as JSON. The inner quotes are escaped once for JavaScript and once more
        // in the Java literal, hence the triple backslashes.
        bridge(activity).qrPayInfo("payInfo");
        assertEquals("javascript:payInfo(\"{\\\"ACCT_NAME\\\":\\\"张三\\\",\\\"ACCT_NO\\\":\\\"6228480000000001\\\"}\")",
                lastUrl(activity));
        // The @ in callback is replaced by a JSON object literal, not a quoted string, and that
        // object includes the number extra under JGBH.
        bridge(activity).booking("{\"callback\":\"book(@)\"}");
        assertTrue(lastUrl(activity).matches("javascript:book\\(\\{.*\"JGBH\":\"0101\".*\\}\\)"));
        // The reply must carry both the receive account and a DEVICE_IP_ADDRESS field.
        bridge(activity).qrReceiveInfo("receiveInfo");
        assertTrue(lastUrl(activity).contains("6228480000000001") && lastUrl(activity).contains("DEVICE_IP_ADDRESS"));
    }

    @Test
    public void numberKeypadHandsTypedDigitsToThePageCallback() {
        BankWebActivity activity = open(new Intent().putExtra("PAGEURL", pageUrl));
        // text is the field's current value and leng its maximum length. id is handed back as the
        // first callback argument, and each key press calls callback(id, value) with the whole new
        // value.
        bridge(activity).showNumberKeyBoard("{\"text\":\"12\",\"leng\":4,\"id\":\"cardNo\",\"callback\":\"setValue\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The keypad container is reached as the grandparent of one key, so this line depends on
        // each key sitting two levels below it in the layout.
        View keypad = (View) activity.findViewById(R.id.btnKey3).getParent().getParent();
        assertEquals(View.VISIBLE, keypad.getVisibility());
        click(activity, R.id.btnKey3);
        assertEquals("javascript:setValue(\"cardNo\",\"123\")", lastUrl(activity));
        click(activity, R.id.btnKey4);
        click(activity, R.id.btnKey5); // beyond leng 4
        click(activity, R.id.btnKeyDot); // no dot in number mode
        // Trace: "12" plus 3 gives "123", plus 4 gives "1234", which fills leng 4. The 5 and the
        // dot are then refused without a new value, so the last call still reports "1234".
        assertEquals("javascript:setValue(\"cardNo\",\"1234\")", lastUrl(activity));
        // Delete drops the last digit and reports the shorter value at once.
        click(activity, R.id.btnKeyDel);
        assertEquals("javascript:setValue(\"cardNo\",\"123\")", lastUrl(activity));
        // ivIgnore dismisses the keypad without a further callback being checked.
        activity.findViewById(R.id.ivIgnore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, keypad.getVisibility());
    }

    @Test
    public void moneyKeypadAllowsOneDotAndTwoDecimals() {
        BankWebActivity activity = open(new Intent().putExtra("PAGEURL", pageUrl));
        // The "¥" and the zero decimals of text do not count as typed digits. Trace: dot gives
        // "8.", 5 gives "8.5", the second dot is refused, 2 gives "8.52", and 7 is refused as a
        // third decimal.
        bridge(activity).showMoneyKeyBoard("{\"text\":\"¥8.00\",\"leng\":9,\"id\":\"amt\",\"callback\":\"setAmt\"}");
        click(activity, R.id.btnKeyDot);
        click(activity, R.id.btnKey5);
        click(activity, R.id.btnKeyDot);
        click(activity, R.id.btnKey2);
        click(activity, R.id.btnKey7);
        assertEquals("javascript:setAmt(\"amt\",\"8.52\")", lastUrl(activity));
    }

    /**
     * Idles after each press because the key handler's load is expected on the main looper.
     */
    private static void click(BankWebActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cardReaderLeftWithoutResultKeepsThePage() {
        BankWebActivity activity = open(new Intent().putExtra("PAGEURL", pageUrl));
        // queryCardInfo must start the card reader for a result with request code 2004.
        bridge(activity).queryCardInfo("onCard");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2004, started.requestCode);
        // A cancelled result with no data must neither reload nor close the page, so the last URL
        // is still the page itself.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(pageUrl, lastUrl(activity));
        assertFalse(activity.isFinishing());
    }

    /** The phone book the picker reads: two people, one with a formatted number. */
    public static final class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The columns follow whatever projection the picker asks for, and each row gives a
            // name then a number. The picker must therefore query exactly those two columns in
            // that order. The second row's number is written with dashes.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"李四", "139 0013 9000"});
            cursor.addRow(new Object[] {"张三", "138-0013-8000"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedContactIsHandedBackToThePage() {
        BankWebActivity activity = open(new Intent().putExtra("PAGEURL", pageUrl));
        bridge(activity).openTelList("{\"callback\":\"setTel(@)\"}");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ContactActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2008, started.requestCode);

        // Registered under the contacts authority before the picker is built, so the picker's
        // query reads these two rows.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        ActivityController<ContactActivity> picker = Robolectric.buildActivity(ContactActivity.class, started.intent).setup();
        ListView list = picker.get().findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the dashed number; the picker must return it with the dashes removed.
        shadowOf(list).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
        Intent result = shadowOf(picker.get()).getResultIntent();
        assertEquals("13800138000", result.getStringExtra("contact"));

        // The picker's result intent is delivered to BankWebActivity by hand. The callback's @
        // becomes the number as a quoted string.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals("javascript:setTel(\"13800138000\")", lastUrl(activity));
    }
}
