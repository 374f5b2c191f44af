/*
 * Drives the SysClientJs bridge of a live BankWebActivity under Robolectric and checks what each
 * page call does: the javascript: URL it loads back into the WebView, the activity it starts, or
 * the dialog or toast it shows. Every test opens a fresh page after starting StandInServer,
 * clearing the UserSession singleton and zeroing AppConfig.lastTime, because these are
 * process-wide statics that carry over between tests. A callback is passed either as a bare
 * function name, which gets the reply as arguments, or as a script with @ where the value goes.
 */
package com.telratix.mobilebank.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.telratix.mobilebank.R;

import com.telratix.mobilebank.StandInServer;
import com.telratix.mobilebank.activity.login.LoginActivity;
import com.telratix.mobilebank.activity.nfc.ReadNfcActivity;
import com.telratix.mobilebank.activity.qr.ShowQrActivity;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.activity.web.WebFunctionBtnActivity;
import com.telratix.mobilebank.activity.web.WebUrlActivity;
import com.telratix.mobilebank.app.MBApplication;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.entitiy.login.LoginVo;
import com.brinevik.activity.CaptureActivity;
import com.brinevik.mbank.util.security.CryptoUtil;
import com.brinevik.mbank.util.security.SignUtil;
import com.brinevik.service.ServiceCode;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** SysClientJs as a page calls it, on the object BankWebActivity registers under that name. */
@RunWith(RobolectricTestRunner.class)
public class SysPluginTest {
    private BankWebActivity activity;
    private SysPlugin js;

    @Before
    public void setUp() {
        StandInServer.start();
        // Each test starts logged out; logIn is the only place a user is put into the session.
        UserSession.getInstance().clear();
        AppConfig.lastTime = 0; // BankWebActivity drops a click within 0.5 s (wall clock) of the last one
        activity = open();
        // This is the same SysPlugin instance the WebView exposes to page scripts under that name,
        // so calling it here matches a call from the page.
        js = (SysPlugin) shadowOf(web(activity)).getJavascriptInterface("SysClientJs");
    }

    private static BankWebActivity open() {
        // PAGEURL tells BankWebActivity which page to load.
        Intent intent = new Intent().putExtra("PAGEURL", ServiceCode.getURL("/page/01/0101.html"));
        // setup() takes the activity through create, start and resume, so the WebView and its
        // bridge exist before any test uses them.
        return Robolectric.buildActivity(BankWebActivity.class, intent).setup().get();
    }

    private static WebView web(BankWebActivity page) {
        return page.findViewById(R.id.webview);
    }

    private String lastJs() {
        // Runs the queued main-looper tasks first, so any load the bridge queued on the main
        // thread has happened before the last URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web(activity)).getLastLoadedUrl();
    }

    /**
     * A session with a phone number and a session id; both come back in the logged-in replies.
     */
    private static void logIn() {
        LoginVo vo = new LoginVo();
        vo.setSJHM("13800138000");
        vo.setSessionid("sess-1");
        UserSession.getInstance().setLoginVo(vo);
        UserSession.getInstance().setLoggedIn(true);
    }

    @Test
    public void loginRepliesForLoggedOutPages() {
        js.getBankLoginInfo("onLogin");
        // When logged out, the status is N and no session id is sent.
        assertEquals("javascript:onLogin('{\"login_status\":\"N\"}')", lastJs());
        js.gotoLogin("{\"callback\":\"done(@)\"}");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // isLoginFor9Ge starts a screen for a result, with request code 2006 and the callback name
        // in the CallBack extra.
        js.isLoginFor9Ge("cb9");
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2006, login.requestCode);
        assertEquals("cb9", login.intent.getStringExtra("CallBack"));
    }

    @Test
    public void loginRepliesForLoggedInPages() throws Exception {
        logIn();
        js.getBankLoginInfo("onLogin");
        // When logged in, the reply carries status Y and the session id set by logIn.
        assertEquals("javascript:onLogin('{\"login_status\":\"Y\",\"req_session_id\":\"sess-1\"}')", lastJs());
        js.gotoLogin("{\"callback\":\"done(@)\"}");
        // gotoLogin now opens nothing and runs the callback script, with @ replaced by 1.
        assertEquals("javascript:done(1)", lastJs());
        js.isLoginFor9Ge("cb9");
        // The sign is SignUtil.sign over the phone number followed by a fixed suffix.
        assertEquals("javascript:cb9('{\"phone\":\"13800138000\",\"sign\":\""
                + SignUtil.sign("13800138000SIGN_SALT_PLACEHOLDER") + "\"}')", lastJs());
        js.gotoLoginPage();
        // gotoLoginPage starts no activity while a user is logged in.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void alertRunsTheOkAndCancelScripts() {
        // With two_btn set to "true" the dialog also gets a cancel button; ok_func and cancel_func
        // are the scripts each button runs.
        String alert = "{\"title\":\"提示\",\"msg\":\"确认转账?\",\"ok_text\":\"确定\",\"cancel_text\":\"取消\","
                + "\"two_btn\":\"true\",\"ok_func\":\"submit()\",\"cancel_func\":\"stay()\"}";
        js.alertinfo(alert);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认转账?", shadowOf(dialog).getMessage().toString());
        // Clicking OK loads ok_func as a javascript: URL.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("javascript:submit()", lastJs());
        // A new dialog is opened to try the cancel button.
        js.alertinfo(alert);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("javascript:stay()", lastJs());
    }

    @Test
    public void postAjaxHandsTheServerReplyToSuccessOrFailure() {
        // params is itself a JSON string nested in the request; success and failure name the
        // callbacks for the server's answer.
        js.postAjax("{\"url\":\"" + ServiceCode.getURL("/account/queryBalance.do") + "\",\"params\":\"{}\","
                + "\"success\":\"ok\",\"failure\":\"fail\"}");
        // The reply comes later, so the check is polled until it holds or the 10000 limit runs
        // out; String.valueOf covers a null URL before anything has loaded.
        assertTrue(StandInServer.waitFor(() -> String.valueOf(lastJs()).startsWith("javascript:ok("), 10000));
        // The reply reaches the page inside a quoted script string, so its quotes arrive
        // backslash-escaped; here it carries STATUS 005.
        assertTrue(lastJs().contains("\\\"STATUS\\\":\\\"005\\\""));
        js.postAjax("{\"url\":\"" + ServiceCode.getURL("/account/noSuch.do") + "\",\"params\":\"{}\","
                + "\"success\":\"ok\",\"failure\":\"fail\"}");
        // An unknown path passes the HTTP status to failure as text.
        assertTrue(StandInServer.waitFor(() -> "javascript:fail('404')".equals(lastJs()), 10000));
    }

    /** A month picker, then a date picker on the same page: each hands back its own format. */
    @Test
    public void datePickerHandsThePickedDateBackWithinItsRange() {
        // The text is given as yyyy-MM, and the date comes back in that same form.
        js.showdatepick("{\"text\":\"2026-03\",\"callback\":\"setMonth(@)\",\"min\":\"2026-01\",\"max\":\"2026-06\"}");
        // The month argument counts from 0, so 4 gives May and the reply is setMonth('2026-05').
        js.datePicker.updateDate(2026, 4, 1);
        js.datePicker.onClick(js.datePicker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("javascript:setMonth('2026-05')", lastJs());
        String pick = "{\"text\":\"2026-03-15\",\"callback\":\"setDate(@)\",\"min\":\"2026-01-01\",\"max\":\"2026-06-30\"}";
        js.showdatepick(pick);
        // Month 4, day 9 gives setDate('2026-05-09'), which is inside 2026-01-01 to 2026-06-30.
        js.datePicker.updateDate(2026, 4, 9);
        js.datePicker.onClick(js.datePicker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("javascript:setDate('2026-05-09')", lastJs());
        js.showdatepick(pick);
        // Month 7 is August 1, past the max of 2026-06-30. A toast names the range and the
        // callback does not run, so the last URL is still the May 9 reply.
        js.datePicker.updateDate(2026, 7, 1);
        js.datePicker.onClick(js.datePicker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("选择的日期有误，请选择2026-01-01至2026-06-30之间的日期", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:setDate('2026-05-09')", lastJs());
    }

    /** Like one without a date, a request without its min and max dates opens no picker. */
    @Test
    public void datePickerWithoutRangeOpensNone() {
        // Without min and max the bridge leaves datePicker null; each test's fresh page starts
        // with it unset.
        js.showdatepick("{\"text\":\"2026-03-15\",\"callback\":\"setDate(@)\"}");
        assertNull(js.datePicker);
    }

    @Test
    public void payResultThatCannotBeSentIsNotReportedAsPaid() throws Exception {
        String result;
        // ServerSocket(0) takes a free port and closes it at once, so the result goes to a local
        // port with nothing listening and the send fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            result = "{\"PaRes\":\"pa\",\"res\":\"ok\",\"url\":\"http://127.0.0.1:" + closed.getLocalPort() + "/pay\"}";
        }
        js.GRC_SendPayResult(result);
        // A failed send shows this alert instead of reporting the payment as made.
        assertEquals("支付失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void deviceDataPositionAndEncryptedDataAreAnswered() {
        // Robolectric lets the test set ANDROID_ID, and getDeviceNumber answers with that value.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-known-0001");
        js.getDeviceNumber("{\"callback\":\"dev\"}");
        assertEquals("javascript:dev('dev-known-0001')", lastJs());
        js.GRC_GetDeviceNumberAndIp("{\"callback\":\"devIp\"}");
        // The combined answer is a JSON string whose last key is DEVICE_NUMBER.
        assertTrue(lastJs().endsWith("\"DEVICE_NUMBER\":\"dev-known-0001\"}')"));
        // The position comes from AppConfig's static longitude and latitude, set here and handed
        // back as strings.
        AppConfig.longitude = 106.63;
        AppConfig.latitude = 26.65;
        js.GRC_GetLongitudeLatitude("{\"callback\":\"pos\"}");
        assertEquals("javascript:pos('{\"longitude\":\"106.63\",\"latitude\":\"26.65\"}')", lastJs());
        js.checkNfcExist("{\"callback\":\"nfc\",\"clientActiveFun\":\"onCard\"}");
        // Under Robolectric the check answers '0', and clientActiveFun is kept in
        // AppConfig.cardInfoCallback.
        assertEquals("javascript:nfc('0')", lastJs());
        assertEquals("onCard", AppConfig.cardInfoCallback);
        js.encryptTransData("{\"data\":\"6228480000000001|100.00\",\"ID\":\"7\",\"callback\":\"enc\"}", "0");
        // The data comes back as CryptoUtil.encrypt of it, and the ID comes back as a second
        // argument.
        assertEquals("javascript:enc('" + CryptoUtil.encrypt("6228480000000001|100.00") + "','7')", lastJs());
    }

    @Test
    public void payInfoIsStoredWithItsMallFlagAndOpensThePayPage() throws Exception {
        js.getBankMallPayInfo("{\"ORDER_NO\":\"M001\",\"AMT\":\"9.90\"}");
        // The pay info is saved on MBApplication with MALL_FLAG "3" added; then the pay platform
        // page is started and this page finishes.
        assertEquals("3", new org.json.JSONObject(MBApplication.instance.getExtraInfo()).getString("MALL_FLAG"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceCode.getURL("/page/payPlatform/main.html"), next.getStringExtra("PAGEURL"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bridgeOpensTheOtherScreensWithTheirExtras() {
        js.openFunctionButton("[{\"name\":\"转账\",\"func\":\"go()\"}]");
        // Each started screen is taken from the shadow right after its call, before the next call
        // adds another.
        ShadowActivity.IntentForResult buttons = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebFunctionBtnActivity.class.getName(), buttons.intent.getComponent().getClassName());
        assertEquals(AppConfig.requestCodeFunctionButton, buttons.requestCode);
        js.queryCardInfo("onCard");
        ShadowActivity.IntentForResult nfc = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ReadNfcActivity.class.getName(), nfc.intent.getComponent().getClassName());
        // The callback name reaches ReadNfcActivity in the NFCCALLBACK extra.
        assertEquals("onCard", nfc.intent.getStringExtra("NFCCALLBACK"));
        js.gotoOtherWeb("http://127.0.0.1/other.html");
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebUrlActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("http://127.0.0.1/other.html", other.getStringExtra("url"));

        // makeQrCode and gotoScan each finish their page, so each one gets a freshly opened
        // activity of its own.
        BankWebActivity second = open();
        SysPlugin secondJs = (SysPlugin) shadowOf(web(second)).getJavascriptInterface("SysClientJs");
        secondJs.makeQrCode("{\"ACCT_NAME\":\"张三\",\"ACCT_NO\":\"6228480000000001\",\"CUST_ID\":\"C00010001\"}");
        Intent qr = shadowOf(second).getNextStartedActivity();
        assertEquals(ShowQrActivity.class.getName(), qr.getComponent().getClassName());
        // The account extra is ACCT_NO from the request.
        assertEquals("6228480000000001", qr.getStringExtra("account"));
        assertTrue(second.isFinishing());

        BankWebActivity third = open();
        ((SysPlugin) shadowOf(web(third)).getJavascriptInterface("SysClientJs")).gotoScan();
        Intent scan = shadowOf(third).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // gotoScan opens the scanner with fromFlag set to forPay.
        assertEquals("forPay", scan.getStringExtra("fromFlag"));
        assertTrue(third.isFinishing());
    }
}
