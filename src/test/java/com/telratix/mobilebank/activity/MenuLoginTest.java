/*
 * Robolectric tests of MenuActivity's side-panel login against StandInServer: success, the captcha
 * after a refused try, an empty key reply and logout. submit() fills the form and clicks login.
 * loggedIn() builds a fresh activity, ticks remember, and waits up to 10 s for the success layout.
 * Tests then check UserSession, the panel views, launched pages, the panel's QR code read back
 * through CaptureActivity, and the HTTP client that logout replaces. setUp resets the statics that
 * survive between tests in one JVM.
 */
package com.telratix.mobilebank.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.brinevik.activity.CaptureActivity;
import com.brinevik.http.AsyncHttpClient;
import com.brinevik.utils.HttpTools;
import com.brinevik.zxing.decoding.BitmapLuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telratix.mobilebank.R;
import com.telratix.mobilebank.StandInServer;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.entitiy.code.CodeVo;
import com.telratix.mobilebank.entitiy.login.EncryptDateVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stub.server.LoginEndpoints;

/** Login from the main screen's side panel, its captcha, and logout from the panel. */
@RunWith(RobolectricTestRunner.class)
public class MenuLoginTest {

    @Before
    public void setUp() {
        StandInServer.start();
        UserSession.getInstance().clear();
        // "0" is the value the login test expects after a waiting page has been opened, so each
        // test starts with no page waiting.
        AppConfig.pendingPageUrl = "0";
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "dev-known-0001");
    }

    private static void submit(MenuActivity a, String phone, String code) {
        a.userEdit.setText(phone);
        a.passwordEdit.setText("abc12345");
        // With no captcha given, the code field is left untouched.
        if (code != null) {
            a.codeEdit.setText(code);
        }
        a.findViewById(R.id.btnLogin).performClick();
    }

    private static MenuActivity loggedIn() {
        MenuActivity a = Robolectric.buildActivity(MenuActivity.class).setup().get();
        a.rememberCheckBox.setChecked(true);
        submit(a, "13800138000", null);
        // The success layout shows only after the reply is handled, so the test polls for it
        // instead of checking once.
        assertTrue(StandInServer.waitFor(() -> a.loginSuccessLayout.getVisibility() == View.VISIBLE, 10000));
        return a;
    }

    @Test
    public void loginFillsUserPanelAndOpensWaitingPage() {
        // Set before login, so the login should open this page and put the marker back.
        AppConfig.pendingPageUrl = AppConfig.baseUrl + "/page/31/3101.html";
        AppConfig.pendingPageTitle = "转账";
        MenuActivity a = loggedIn();
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(View.GONE, a.loginLayout.getVisibility());
        assertEquals("张三 您好", ((android.widget.TextView) a.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("13800138000", AppConfig.gesturePwdKey);
        assertTrue(UserSession.getInstance().getCookies().size() > 0);
        Intent page = shadowOf(a).getNextStartedActivity();
        // Other screens may start first, so intents are read and skipped until the page activity
        // appears.
        while (page != null && !BankWebActivity.class.getName().equals(page.getComponent().getClassName())) {
            page = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(AppConfig.baseUrl + "/page/31/3101.html", page.getStringExtra("PAGEURL"));
        // The marker is reset so the page is not opened a second time.
        assertEquals("0", AppConfig.pendingPageUrl);
    }

    /** The panel's QR code as drawn after login reads, and scanned to pay it opens the pay page to this customer. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void panelQrCodeReadsAndPaysToTheCustomer() throws Exception {
        // These statics may be left set by an earlier test and would change the drawn code.
        AppConfig.qrCardDeleted = false; // no card deleted, no card bound by a page, whatever ran before
        AppConfig.pendingCustId = "";
        View qr = loggedIn().findViewById(R.id.qrLayout);
        // The view is drawn onto white, the way it appears on screen, so the reader sees dark
        // modules on a light ground.
        Bitmap drawing = Bitmap.createBitmap(qr.getWidth(), qr.getHeight(), Bitmap.Config.ARGB_8888);
        drawing.eraseColor(Color.WHITE);
        qr.draw(new Canvas(drawing));
        Result code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(drawing))));
        // Gives every media source a 100 ms length and no prepare delay, so the scanner's sound
        // can play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, new Intent().putExtra("fromFlag", "forPay")).setup().get();
        // The decoded result is passed straight to the scanner in pay mode, as if it had been seen
        // by the camera.
        scanner.handleDecodeResult(code);
        assertTrue(StandInServer.waitFor(() -> shadowOf(scanner).peekNextStartedActivity() != null, 10000));
        Intent page = shadowOf(scanner).getNextStartedActivity();
        assertEquals(BankWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("张三", page.getStringExtra("name"));
    }

    @Test
    public void refusedLoginShowsCaptchaForTheNextTry() {
        MenuActivity a = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Removes any standin.captcha property left by an earlier test.
        System.clearProperty("standin.captcha");
        submit(a, "13500000000", null);
        // Waits for three things: the code row to show, the captcha picture to arrive, and the
        // server to record the code it issued.
        assertTrue(StandInServer.waitFor(() -> a.codeLayout.getVisibility() == View.VISIBLE && a.captchaBitmap != null
                && LoginEndpoints.lastCaptcha() != null, 10000));
        assertEquals("手机号或登录密码错误", ShadowToast.getTextOfLatestToast());
        // A refused try clears the password field.
        assertEquals("", a.passwordEdit.getText().toString());
        // The retry sends the code the server recorded, with the user and password that succeed.
        submit(a, "13800138000", LoginEndpoints.lastCaptcha());
        assertTrue(StandInServer.waitFor(() -> UserSession.getInstance().isLoggedIn(), 10000));
        // Its result is ignored. The assertion below gives the clear failure if the row stays
        // visible.
        StandInServer.waitFor(() -> a.codeLayout.getVisibility() == View.GONE, 2000);
        assertEquals(View.GONE, a.codeLayout.getVisibility());
    }

    @Test
    public void keyReplyWithoutDataEndsTheLoading() {
        MenuActivity a = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The loading dialog is shown and the looper is idled, so the dialog is up before the
        // reply is handled.
        a.showLoadingWithTimeout("正在登录，请稍候...");
        shadowOf(Looper.getMainLooper()).idle();
        EncryptDateVo noData = new EncryptDateVo();
        noData.setData(null);
        // A reply with null data must still end the loading.
        new EncryptedLoginHandler(a, EncryptDateVo.class, new CodeVo()).onSuccess(noData);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutFromPanelClearsSessionAndCookieJar() {
        MenuActivity a = loggedIn();
        // The client is kept to compare with the one used after logout.
        AsyncHttpClient before = HttpTools.getHttpsClient(a);
        a.findViewById(R.id.btnLogout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals(View.VISIBLE, a.loginLayout.getVisibility());
        // After logout the remembered user name comes back masked into the field.
        assertEquals("138****8000", a.userEdit.getText().toString());
        assertNotSame(before, HttpTools.getHttpsClient(a));
        // Both the wrapper and the HttpClient inside it are new, so cookies from the old session
        // cannot go out with later requests.
        assertTrue(HttpTools.getHttpsClient(a).getHttpClient() != before.getHttpClient());
    }
}
