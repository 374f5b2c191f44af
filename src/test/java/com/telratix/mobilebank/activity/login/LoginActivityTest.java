/*
 * Robolectric tests for LoginActivity and AccountProtectActivity against StandInServer. A login
 * from the page returns its callback, server statuses 2 and 3 route through SMS verification, a
 * weak password opens the change-password page, and a refused login demands a captcha. Replies
 * arrive asynchronously, so assertions poll with StandInServer.waitFor. SMS and captcha codes are
 * read back through LoginEndpoints after their system properties are cleared. logIn is public so
 * other test classes can begin with a real session.
 */
package com.telratix.mobilebank.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.StandInServer;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.entitiy.code.CodeVo;
import com.telratix.mobilebank.entitiy.login.EncryptDateVo;
import com.telratix.mobilebank.prefs.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.LoginEndpoints;

/**
 * The web pages' login page against the stand-in server: signed login, the status branches, the
 * account protection by SMS for both statuses, and the captcha after a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /** Customers of stubs/server/data/login.json; this device is one the first three know. */
    static final String KNOWN = "13800138000";
    static final String LOCKED = "13900139000";
    static final String LOCKED2 = "13900139001";
    static final String NEW_DEVICE = "13700137000";
    static final String WEAK = "13600136000";

    @Before
    public void setUp() {
        StandInServer.start();
        UserSession.getInstance().clear();
        // A fixed ANDROID_ID makes the login come from a device the server already knows.
        // newDeviceIsVerifiedBySms overrides it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "dev-known-0001");
    }

    static LoginActivity open(String callBack) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // The CallBack extra is echoed in the result intent, so a test can check that the page
        // gets back the name it passed.
        intent.putExtra("CallBack", callBack);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Types the phone and password (and captcha if given) and taps login. */
    static void submit(Activity a, String phone, String pwd, String code) {
        ((EditText) a.findViewById(R.id.edtUser)).setText(phone);
        ((EditText) a.findViewById(R.id.edtPsw)).setText(pwd);
        // A null code leaves the captcha field untouched, since the first login has no captcha
        // row.
        if (code != null) {
            ((EditText) a.findViewById(R.id.edtCode)).setText(code);
        }
        a.findViewById(R.id.btnLogin).performClick();
    }

    /** Logs in as a known customer through the login page (server session and UserSession). */
    public static void logIn() {
        // The known device is set again here because callers from other test classes skip this
        // class's setUp.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "dev-known-0001");
        submit(open("cb"), KNOWN, "abc12345", null);
        // The test waits up to 10 s for the asynchronous reply to mark the session as logged in.
        assertTrue(StandInServer.waitFor(() -> UserSession.getInstance().isLoggedIn(), 10000));
    }

    @Test
    public void loginReturnsCallbackAndHoldsSession() {
        LoginActivity a = open("onLogin");
        // With remember ticked, a success is expected to store the phone under USERNAME, as
        // asserted below.
        a.rememberCheck.setChecked(true);
        submit(a, KNOWN, "abc12345", null);
        assertTrue(StandInServer.waitFor(a::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("onLogin", shadowOf(a).getResultIntent().getStringExtra("CallBack"));
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals("张三", UserSession.getInstance().getLoginVo().getKHXM());
        assertNotNull(UserSession.getInstance().getCookies());
        // A successful login points AppConfig.gesturePwdKey at the customer's phone, the key the
        // gesture pattern is stored under.
        assertEquals(KNOWN, AppConfig.gesturePwdKey);
        assertEquals(KNOWN, PreferenceUtil.getSecureString("USERNAME"));
        // the password field was sent as ciphertext and then cleared
        assertEquals("", a.passwordEdit.getText().toString());
    }

    /** Status 3 (new device): SMS code, /common/checkSendMsg.do, then PHONE back to the page. */
    @Test
    public void newDeviceIsVerifiedBySms() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "dev-new-" + System.nanoTime());
        LoginActivity a = open("cb");
        submit(a, NEW_DEVICE, "abc12345", null);
        Intent protect = awaitProtect(a, 3);
        AccountProtectActivity p = verify(protect, NEW_DEVICE);
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertEquals(NEW_DEVICE, shadowOf(p).getResultIntent().getStringExtra("PHONENUM"));
        assertTrue(UserSession.getInstance().isLoggedIn());

        // Feeding the protect page's result back to the login page completes the chain: the login
        // page finishes with PHONE set to the verified number and its callback kept.
        shadowOf(a).receiveResult(protect, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        assertTrue(a.isFinishing());
        assertEquals(NEW_DEVICE, shadowOf(a).getResultIntent().getStringExtra("PHONE"));
        assertEquals("cb", shadowOf(a).getResultIntent().getStringExtra("CallBack"));
    }

    /** Status 2 (locked): SMS code, then /login.do signed again with dynamicPwd and the password. */
    @Test
    public void lockedCustomerLogsInAgainWithSmsCode() {
        LoginActivity a = open("cb");
        submit(a, LOCKED, "abc12345", null);
        AccountProtectActivity p = verify(awaitProtect(a, 2), LOCKED);
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(LOCKED, AppConfig.gesturePwdKey);
    }

    @Test
    public void wrongSmsCodeKeepsProtectPageOpen() {
        LoginActivity a = open("cb");
        submit(a, LOCKED2, "abc12345", null);
        Intent protect = awaitProtect(a, 2);
        // Clearing the property first means lastSms reports only the code sent for this page, not
        // an earlier one.
        System.clearProperty("standin.sms." + LOCKED2);
        AccountProtectActivity p = Robolectric.buildActivity(AccountProtectActivity.class, protect).setup().get();
        assertTrue(StandInServer.waitFor(() -> LoginEndpoints.lastSms(LOCKED2) != null, 10000));
        ((EditText) p.findViewById(R.id.edtVerification)).setText("000000".equals(LoginEndpoints.lastSms(LOCKED2)) ? "111111" : "000000");
        p.findViewById(R.id.btnSubmit).performClick();
        // The wait ends when the SMS button shows exactly that label with no countdown, unlike the
        // running state that verify checks by its "(" suffix.
        assertTrue(StandInServer.waitFor(() -> "重新获取".contentEquals(p.getMsgButton.getText()), 10000));
        assertTrue(!p.isFinishing() && !UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void weakPasswordOpensChangePasswordPage() {
        LoginActivity a = open("cb");
        submit(a, WEAK, "abc12345", null);
        assertTrue(StandInServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BankWebActivity.class.getName(), next.getComponent().getClassName());
        // Only the URL's ending is checked, so the server base is left open.
        assertTrue(next.getStringExtra("PAGEURL").endsWith("/page/13/1302.html?change=1"));
    }

    /** A refused login shows MSG and the captcha row with a fresh picture; the next try must carry it. */
    @Test
    public void failureShowsCaptchaWhichTheNextLoginMustCarry() {
        LoginActivity a = open("cb");
        // Clearing the captcha property lets lastCaptcha report only the picture fetched after
        // this failure.
        System.clearProperty("standin.captcha");
        submit(a, "13500000000", "abc12345", null);
        assertTrue(StandInServer.waitFor(() -> a.codeLayout.getVisibility() == View.VISIBLE
                && a.captchaBitmap != null && LoginEndpoints.lastCaptcha() != null, 10000));
        assertEquals("手机号或登录密码错误", ShadowToast.getTextOfLatestToast());
        String code = LoginEndpoints.lastCaptcha();

        System.clearProperty("standin.captcha");
        // A code chosen to differ from the real one must be refused with its own message and a
        // fresh captcha.
        submit(a, KNOWN, "abc12345", code.equals("0000") ? "1111" : "0000");
        assertTrue(StandInServer.waitFor(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast())
                && LoginEndpoints.lastCaptcha() != null, 10000));

        // The latest captcha must be sent, not the first, since the refusal replaced it.
        submit(a, KNOWN, "abc12345", LoginEndpoints.lastCaptcha());
        assertTrue(StandInServer.waitFor(a::isFinishing, 10000));
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void keyReplyWithoutDataEndsTheLoading() {
        LoginActivity a = open("cb");
        // The test shows the loading dialog directly, then feeds the handler a reply whose data is
        // null. The dialog must be dismissed rather than left showing.
        a.showLoadingWithTimeout("正在登录，请稍候...");
        shadowOf(Looper.getMainLooper()).idle();
        EncryptDateVo noData = new EncryptDateVo();
        noData.setData(null);
        new LoginSubmitHandler(a, EncryptDateVo.class, new CodeVo()).onSuccess(noData);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void inputChecksStopBeforeAnyRequest() {
        LoginActivity a = open("cb");
        // Seven digits fail the length check and a three-character password fails the 6 to 20
        // rule. Both checks fail locally with only a toast.
        submit(a, "1380013", "abc12345", null);
        assertEquals("登录失败，手机号不足11位", ShadowToast.getTextOfLatestToast());
        submit(a, KNOWN, "abc", null);
        assertEquals("用户密码为6到20位数字/字符串", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.leftLayout).performClick();
        assertTrue(a.isFinishing());
    }

    private static Intent awaitProtect(LoginActivity a, int status) {
        // The protect page is started for a result, so the test watches that queue rather than the
        // plain started-activity one.
        assertTrue(StandInServer.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null, 10000));
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(AccountProtectActivity.class.getName(), intent.getComponent().getClassName());
        // The status extra defaults to 0 when it is absent, which fails both expected values, 2
        // and 3. The password extra must also be passed on.
        assertEquals(status, intent.getIntExtra("status", 0));
        assertNotNull(intent.getStringExtra("pwd"));
        return intent;
    }

    /** Opens the protect page (which sends the SMS), types the code the phone got and submits. */
    private static AccountProtectActivity verify(Intent protect, String phone) {
        System.clearProperty("standin.sms." + phone);
        AccountProtectActivity p = Robolectric.buildActivity(AccountProtectActivity.class, protect).setup().get();
        // No result is set before verification, so a page that finished early fails here.
        assertNull(shadowOf(p).getResultIntent());
        assertTrue(StandInServer.waitFor(() -> LoginEndpoints.lastSms(phone) != null, 10000));
        // The countdown label shows that the SMS send has started.
        assertTrue(p.getMsgButton.getText().toString().startsWith("重新获取("));
        ((EditText) p.findViewById(R.id.edtVerification)).setText(LoginEndpoints.lastSms(phone));
        p.findViewById(R.id.btnSubmit).performClick();
        assertTrue(StandInServer.waitFor(p::isFinishing, 10000));
        return p;
    }
}
