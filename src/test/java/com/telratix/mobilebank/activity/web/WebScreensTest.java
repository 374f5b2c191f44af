/*
 * Covers the other web screens in the same way: WebUrlActivity, Web9GeActivity, Web99Activity,
 * WebFunctionBtnActivity and BankShopActivity. Each is opened with extras and driven through its
 * SysClientJs object or its own views. The tests then check the URL last loaded into its WebView
 * and the activities it starts for a result. Results of started activities are delivered by hand
 * with receiveResult. Logins either set UserSession directly or go through StandInServer, whose
 * replies are awaited with StandInServer.waitFor. UserSession is cleared before each test, while
 * ANDROID_ID is set inside the tests that need it.
 */
package com.telratix.mobilebank.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.StandInServer;
import com.telratix.mobilebank.activity.login.AccountProtectActivity;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.entitiy.login.LoginVo;
import com.telratix.mobilebank.web.SysPlugin;
import com.brinevik.service.ServiceCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @Before
    public void setUp() {
        StandInServer.start();
        UserSession.getInstance().clear();
    }

    /**
     * Unlike the BankWebActivityTest helper, the intent carries no action, and the caller chooses
     * the activity type.
     */
    private static <T extends Activity> T open(Class<T> type, Intent extras) {
        T activity = Robolectric.buildActivity(type, new Intent().putExtras(extras)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String lastUrl(WebView view) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(view).getLastLoadedUrl();
    }

    @Test
    public void webUrlPageLoadsItsAddressAndTakesTheHeader() {
        // WebUrlActivity reads its address from the url extra, not PAGEURL.
        WebUrlActivity page = open(WebUrlActivity.class, new Intent().putExtra("url", "http://127.0.0.1/lottery.html")
                .putExtra("PAGETITLE", "抽奖"));
        assertEquals("http://127.0.0.1/lottery.html", lastUrl(page.webView));
        assertEquals("抽奖", page.titleText.getText().toString());
        ((SysPlugin) shadowOf(page.webView).getJavascriptInterface("SysClientJs")).updateTitleInfo(
                "{\"title\":\"我的奖品\",\"leftButton\":{\"exist\":false},\"rightButton\":{\"exist\":true,\"name\":\"规则\",\"func\":\"rules()\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        // On this screen the right button's label is in rightText.
        assertEquals("规则", page.rightText.getText().toString());
        page.rightLayout.performClick();
        assertEquals("javascript:rules()", lastUrl(page.webView));
    }

    @Test
    public void web9GeReopensItsPageAfterLogoutAndAnswersTheLogin() throws Exception {
        String lottery = "http://127.0.0.1/9ge/index.html";
        Web9GeActivity first = open(Web9GeActivity.class, new Intent().putExtra("PAGEURL", lottery).putExtra("PAGETITLE", "彩票"));
        assertEquals(lottery, lastUrl(first.webView));
        // The second start carries only logout=1 and no PAGEURL. It must load the address and
        // title given to the first instance, so Web9GeActivity keeps them beyond a single
        // instance.
        Web9GeActivity again = open(Web9GeActivity.class, new Intent().putExtra("logout", "1"));
        assertEquals(lottery, lastUrl(again.webView));
        assertEquals("彩票", again.titleText.getText().toString());

        ((SysPlugin) shadowOf(again.webView).getJavascriptInterface("SysClientJs")).isLoginFor9Ge("on9Ge");
        // isLoginFor9Ge starts a login screen for a result. The test then sets up a successful
        // login itself, with a LoginVo holding the phone number and the logged-in flag, before
        // answering RESULT_OK with the CallBack name.
        Intent login = shadowOf(again).getNextStartedActivityForResult().intent;
        LoginVo vo = new LoginVo();
        vo.setSJHM("13800138000");
        UserSession.getInstance().setLoginVo(vo);
        UserSession.getInstance().setLoggedIn(true);
        shadowOf(again).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("CallBack", "on9Ge"));
        // The reply is single-quoted JSON with phone and sign. Only the prefix is checked, so the
        // sign value is left open.
        assertTrue(lastUrl(again.webView).startsWith("javascript:on9Ge('{\"phone\":\"13800138000\",\"sign\":"));
    }

    @Test
    public void web99LogsInThroughItsOwnFormAndThePageSessionIsLoggedIn() {
        // The device id this test sets leads to a direct login. The next test uses another id and
        // gets account protection instead.
        Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "dev-known-0001");
        Web99Activity page = open(Web99Activity.class, new Intent().putExtra("PAGEURL", "http://127.0.0.1/99/index.html"));
        assertEquals("http://127.0.0.1/99/index.html", lastUrl(page.webView));
        SysPlugin js = (SysPlugin) shadowOf(page.webView).getJavascriptInterface("SysClientJs");
        // With no session, isLogin must show the native login form and hide the WebView.
        js.isLogin("onLogin");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.loginLayout.getVisibility());
        assertEquals(View.GONE, page.webView.getVisibility());

        page.userEdit.setText("13800138000");
        page.passwordEdit.setText("abc123");
        page.findViewById(R.id.btnLogin).performClick();
        // The login goes through StandInServer, so the test waits up to 15000 ms for the onLogin
        // callback carrying the phone number.
        assertTrue(StandInServer.waitFor(() -> "javascript:onLogin('13800138000')".equals(shadowOf(page.webView).getLastLoadedUrl()), 15000));
        assertTrue(UserSession.getInstance().isLoggedIn());
        js.closeLoginDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // closeLoginDialog must bring the WebView back.
        assertEquals(View.VISIBLE, page.webView.getVisibility());

        // A page of the menus now asks for the balance through the same session.
        BankWebActivity balance = open(BankWebActivity.class, new Intent().putExtra("PAGEURL", ServiceCode.getURL("/page/01/0101.html")));
        // A new BankWebActivity must find the JSESSIONID from the login above in CookieManager
        // under the menu page URL.
        assertTrue(CookieManager.getInstance().getCookie(ServiceCode.getURL("/page/01/0101.html")).contains("JSESSIONID="));
        ((SysPlugin) shadowOf(balance.webView).getJavascriptInterface("SysClientJs")).postAjax("{\"url\":\""
                + ServiceCode.getURL("/account/queryBalance.do") + "\",\"params\":\"{\\\"ACCT_NO\\\":\\\"6228480000000001\\\"}\","
                + "\"success\":\"showBalance\",\"failure\":\"fail\"}");
        // postAjax sends params to url and calls the success function with the reply, which
        // arrives through StandInServer and is awaited.
        assertTrue(StandInServer.waitFor(() -> String.valueOf(shadowOf(balance.webView).getLastLoadedUrl()).startsWith("javascript:showBalance("), 10000));
        String reply = shadowOf(balance.webView).getLastLoadedUrl();
        // The reply must contain the asked account's BALANCE and must not contain the other
        // account number.
        assertTrue(reply, reply.contains("\\\"BALANCE\\\":\\\"12580.36\\\"") && !reply.contains("6228480000000019"));
    }

    /** A new device: account protection opens with the password the form sent. */
    @Test
    public void web99NewDeviceOpensAccountProtectionWithThePassword() {
        Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "dev-web99-0009");
        Web99Activity page = open(Web99Activity.class, new Intent().putExtra("PAGEURL", "http://127.0.0.1/99/index.html"));
        page.userEdit.setText("13800138000");
        page.passwordEdit.setText("abc123");
        page.findViewById(R.id.btnLogin).performClick();
        // A new device gets no onLogin. Instead the form's reply ends in a started activity, which
        // the test waits for.
        assertTrue(StandInServer.waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null, 15000));
        Intent protect = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(AccountProtectActivity.class.getName(), protect.getComponent().getClassName());
        assertEquals(3, protect.getIntExtra("status", 0));
        // The pwd extra must be the form's encryptedPassword field, which must have been filled.
        assertEquals(page.encryptedPassword, protect.getStringExtra("pwd"));
        assertTrue(page.encryptedPassword.length() > 0);
    }

    @Test
    public void functionButtonListReturnsTheChosenScript() {
        // json is an array of name and func pairs, one list row for each pair.
        WebFunctionBtnActivity list = open(WebFunctionBtnActivity.class, new Intent().putExtra("json",
                "[{\"name\":\"转账\",\"func\":\"transfer()\"},{\"name\":\"明细\",\"func\":\"detail()\"}]"));
        ListView view = list.findViewById(R.id.lvFunction);
        assertEquals(2, view.getAdapter().getCount());
        // getView builds row 1 fresh. Its button shows the name, and clicking it finishes the list
        // with RESULT_OK and that func.
        Button second = view.getAdapter().getView(1, null, view).findViewById(R.id.btnFunction);
        assertEquals("明细", second.getText().toString());
        second.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("detail()", shadowOf(list).getResultIntent().getStringExtra("func"));

        BankWebActivity page = open(BankWebActivity.class, new Intent().putExtra("PAGEURL", ServiceCode.getURL("/page/01/0101.html")));
        ((SysPlugin) shadowOf(page.webView).getJavascriptInterface("SysClientJs")).openFunctionButton("[]");
        // The list's result intent from above is delivered as the answer to what
        // openFunctionButton started, so the func returned by one screen is run by the other.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(list).getResultIntent());
        assertEquals("javascript:detail()", lastUrl(page.webView));
    }

    @Test
    public void shopPageGetsTheLoginResult() {
        BankShopActivity shop = open(BankShopActivity.class, new Intent().putExtra("PAGEURL", "http://127.0.0.1/mall/index.html"));
        assertEquals("http://127.0.0.1/mall/index.html", lastUrl(shop.webView));
        ((SysPlugin) shadowOf(shop.webView).getJavascriptInterface("SysClientJs")).goBankLogin("onMall");
        Intent login = shadowOf(shop).getNextStartedActivityForResult().intent;
        LoginVo vo = new LoginVo();
        // Only the session id is set; the shop's reply is built from it as login_status Y plus
        // req_session_id, inside a quoted JSON string.
        vo.setSessionid("sess-9");
        UserSession.getInstance().setLoginVo(vo);
        shadowOf(shop).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("CallBack", "onMall"));
        assertEquals("javascript:onMall(\"{\\\"login_status\\\":\\\"Y\\\",\\\"req_session_id\\\":\\\"sess-9\\\"}\")", lastUrl(shop.webView));
    }
}
