/*
 * Checks the customer QR card screen and the payment QR screen under Robolectric by decoding the
 * shown bitmap with ZXing and reading the text views beside it. Native graphics mode gives the
 * bitmap real pixels, which the decode needs. setUp starts the server, clears the user session and
 * sets a fixed ANDROID_ID, so every test logs in afresh from the same device, and tearDown clears
 * the session again.
 */
package com.telratix.mobilebank.activity.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.zxing.decoding.BitmapLuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telratix.mobilebank.R;
import com.telratix.mobilebank.StandInServer;
import com.telratix.mobilebank.activity.MenuActivity;
import com.telratix.mobilebank.activity.login.LoginActivityTest;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The customer's QR card (from the side panel's bank icon) and a payment QR code made by the page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowQrActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        UserSession.getInstance().clear();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-known-0001");
    }

    /** The deleted card stays deleted only for this server session: leave none behind. */
    @After
    public void tearDown() {
        UserSession.getInstance().clear();
    }

    /**
     * Takes the bitmap behind ivQrPicture and decodes it through a luminance source and
     * HybridBinarizer; QRCodeReader throws if it finds no code, which fails the test.
     */
    static String decode(Activity a) throws Exception {
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.ivQrPicture)).getDrawable()).getBitmap();
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(qr)))).getText();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Polls with peek, which leaves the queue as it is, until a launch appears, then takes it; the
     * launch may follow a server reply, hence the wait of up to 20 s.
     */
    static Intent awaitStarted(Activity a) {
        assertTrue(StandInServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 20000));
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void qrCardShowsThenDeletes() throws Exception {
        // The card screen is reached through the logged-in menu, so a session is set up first.
        LoginActivityTest.logIn();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.ivBankIcon).performClick();
        Intent card = awaitStarted(menu);
        ShowQrActivity a = Robolectric.buildActivity(ShowQrActivity.class, card).setup().get();
        assertEquals("0C00010001", decode(a));
        assertEquals("622848****78901", text(a, R.id.tvAccount));
        assertEquals("张三", text(a, R.id.tvName));

        a.findViewById(R.id.btnDelete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要删除么？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The delete goes to the server; the screen finishes once the reply arrives, and
        // AppConfig.qrCardDeleted is then set.
        assertTrue(StandInServer.waitFor(a::isFinishing, 20000));
        assertTrue(AppConfig.qrCardDeleted);

        Thread.sleep(1000); // BaseActivity drops a launch within 1 s (wall clock) of its last one
        // With the card deleted, the same icon opens web page 4400 instead of the card screen.
        menu.findViewById(R.id.ivBankIcon).performClick();
        assertTrue(awaitStarted(menu).getStringExtra("PAGEURL").endsWith("/page/44/4400.html"));
    }

    @Test
    public void editOpensPageAndCloses() {
        // Extras are given directly and no login is done, since the edit button only opens a page.
        Intent start = new Intent().putExtra("name", "李四").putExtra("account", "6228480098765432109").putExtra("custId", "C00020002");
        ShowQrActivity a = Robolectric.buildActivity(ShowQrActivity.class, start).setup().get();
        a.findViewById(R.id.btnEdt).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(BankWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("PAGEURL").endsWith("/page/44/4401.html"));
        assertTrue(a.isFinishing());
    }

    /** Six characters, "****", then the rest from the fifteenth; masked ones as given; short ones the last mask. */
    @Test
    public void accountMask() {
        // For example, 6228480098765432109 keeps 622848, adds ****, then takes the characters from
        // index 14, giving 32109; a ten-character account has nothing after the mask, and a
        // fifteen-character one keeps only its last character.
        String[][] cases = {{"6228480098765432109", "622848****32109"}, {"6228480098", "622848****"},
                {"622848009876543", "622848****3"}, {"6228****2109", "6228****2109"}, {"1234", "6228****2109"}};
        // Order matters: the four-character case expects the mask left by the case before it.
        for (String[] c : cases) {
            Intent start = new Intent().putExtra("account", c[0]).putExtra("custId", "C00020002");
            ShowQrActivity a = Robolectric.buildActivity(ShowQrActivity.class, start).setup().get();
            // The input account is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], text(a, R.id.tvAccount));
        }
    }

    /** As the page's makePayDdc opens it: code "1"+CORP_ID, amount, status, date; back returns to the page. */
    @Test
    public void paymentCodeShowsAndGoesBack() throws Exception {
        LoginActivityTest.logIn();
        Intent start = new Intent().putExtra("CORP_ID", "20261215000001").putExtra("CORP_AMT", "88.50").putExtra("CORP_FLAG", "0")
                .putExtra("CORP_INTI_TIME", "2026-12-15 09:30:00").putExtra("CORP_STATUS", "").putExtra("type", "makePayDdc");
        ShowPayQrActivity a = Robolectric.buildActivity(ShowPayQrActivity.class, start).setup().get();
        assertEquals("120261215000001", decode(a));
        assertEquals("88.50元", text(a, R.id.tvMoney));
        // An empty CORP_STATUS shows the screen's own pending label, and only the date part of
        // CORP_INTI_TIME is shown.
        assertEquals("待兑现", text(a, R.id.tvStatue));
        assertEquals("2026-12-15", text(a, R.id.tvTime));
        a.findViewById(R.id.leftLayout).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("PAGEURL").endsWith("/page/44/440302.html"));
        assertTrue(a.isFinishing());

        // The same Intent is reused with type managePayDdc and a status: the status is shown as
        // given, and back only finishes, starting nothing.
        start.putExtra("type", "managePayDdc").putExtra("CORP_STATUS", "已兑现");
        ShowPayQrActivity managed = Robolectric.buildActivity(ShowPayQrActivity.class, start).setup().get();
        assertEquals("已兑现", text(managed, R.id.tvStatue));
        managed.findViewById(R.id.leftLayout).performClick();
        assertTrue(managed.isFinishing() && shadowOf(managed).getNextStartedActivity() == null);
    }
}
