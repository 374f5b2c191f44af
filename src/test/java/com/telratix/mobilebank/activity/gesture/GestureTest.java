/*
 * Robolectric tests for the gesture lock. They cover the settings screen, which switches the lock
 * or opens pattern setup only after StandInServer accepts the login password. They also cover the
 * setup and reset screens, which store a pattern drawn twice alike, and the lock screen, which
 * unlocks or logs out after five misses. Shared state lives in secure preferences: FLAG, FIRSTFLAG
 * and the pattern under AppConfig.gesturePwdKey, which flags() writes before each activity is
 * built. The draw helper synthesises touch strokes over a LockPatternView, so the tests depend on
 * its 3x3 geometry.
 */
package com.telratix.mobilebank.activity.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.StandInServer;
import com.telratix.mobilebank.activity.MenuActivity;
import com.telratix.mobilebank.activity.login.LoginActivityTest;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.prefs.PreferenceUtil;
import com.telratix.mobilebank.widget.gesture.LockPatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Gesture settings (login password checked by the server), pattern setup and unlock. */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {

    @Before
    public void setUp() {
        // Each test begins logged out with the server running. Fixing gesturePwdKey here makes
        // flags() and the screens use the same preference key.
        StandInServer.start();
        UserSession.getInstance().clear();
        AppConfig.gesturePwdKey = "13800138000";
    }

    private static void flags(String flag, String firstFlag, String pattern) {
        // All three keys are written together, so an empty pattern argument models a user with no
        // stored gesture.
        PreferenceUtil.putSecureString("FLAG", flag);
        PreferenceUtil.putSecureString("FIRSTFLAG", firstFlag);
        PreferenceUtil.putSecureString(AppConfig.gesturePwdKey, pattern);
    }

    /** Draws through the cells given as digits 1-9 (row*3+column+1) with the finger. */
    static void draw(LockPatternView view, String cells) {
        // A view that was never laid out has zero width, which would put every touch at 0,0.
        // Laying it out at 300x300 makes each cell 100 px.
        if (view.getWidth() == 0) {
            view.layout(0, 0, 300, 300);
        }
        float w = view.getWidth() / 3f;
        float h = view.getHeight() / 3f;
        long t = 0;
        for (int i = 0; i < cells.length(); i++) {
            // Each digit maps to a 0-based index n. For '6', n is 5, so column is 5%3=2 and row is
            // 5/3=1, and the touch lands at (250,150) on the 300 px grid.
            int n = cells.charAt(i) - '1';
            float x = (n % 3 + 0.5f) * w;
            float y = (n / 3 + 0.5f) * h;
            // The first cell sends ACTION_DOWN and the rest send ACTION_MOVE, each 10 ms later, so
            // the view sees one continuous stroke.
            view.dispatchTouchEvent(MotionEvent.obtain(0, t += 10, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length() - 1) {
                // ACTION_UP at the last cell's point ends the pattern. A single-cell string still
                // gets both DOWN and UP.
                view.dispatchTouchEvent(MotionEvent.obtain(0, t + 10, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Draining posted work lets the activity's reaction to the finished pattern appear before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The drawing grid lies within the screen (Robolectric's default 320×470 dp). */
    static void assertWholeGridShows(Activity a, LockPatternView grid) {
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        View screen = a.getWindow().getDecorView();
        // The grid must have a height, and its bottom and right edges must fall inside the decor
        // view, so a layout that pushes it off screen fails here.
        assertTrue(grid.getHeight() > 0 && at[1] + grid.getHeight() <= screen.getHeight() && at[0] + grid.getWidth() <= screen.getWidth());
    }

    private static GestureSettingActivity confirmPassword(GestureSettingActivity a, int clickId) {
        a.findViewById(clickId).performClick();
        assertTrue(a.gestureDialog.isShowing());
        // The first OK tap comes while the password field is empty. Only the second tap, after the
        // text is set, is expected to reach the server.
        a.gestureDialog.findViewById(R.id.dialog_button_ok).performClick();
        ((EditText) a.gestureDialog.findViewById(R.id.edtPwd)).setText("abc12345");
        a.gestureDialog.findViewById(R.id.dialog_button_ok).performClick();
        return a;
    }

    @Test
    public void switchingOnNeedsTheLoginPassword() {
        LoginActivityTest.logIn();
        flags("2", "2", "1235");
        GestureSettingActivity a = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
        // FLAG 2 with FIRSTFLAG 2 reads as off, so the pattern-change row stays hidden until the
        // switch is turned on.
        assertFalse(a.enabled);
        assertEquals(View.GONE, a.settingPwdLayout.getVisibility());
        confirmPassword(a, R.id.tbtnGesturePwd);
        // The server reply arrives off the test thread, so the test polls the FLAG preference for
        // up to 10 s rather than asserting at once.
        assertTrue(StandInServer.waitFor(() -> "1".equals(PreferenceUtil.getSecureString("FLAG")), 10000));
        assertEquals("手势密码已打开", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.settingPwdLayout.getVisibility());
        assertFalse(a.gestureDialog.isShowing());
    }

    @Test
    public void changingThePatternOpensSetup() {
        LoginActivityTest.logIn();
        flags("1", "2", "1235");
        GestureSettingActivity a = confirmPassword(Robolectric.buildActivity(GestureSettingActivity.class).setup().get(),
                R.id.layoutSettingPwd);
        assertTrue(StandInServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
        assertEquals(LockSetupActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Opening setup from the change row sets FLAG to 0 while FIRSTFLAG stays 2, which is a
        // pair the combinations test shows as on.
        assertEquals("0", PreferenceUtil.getSecureString("FLAG"));
        assertEquals("2", PreferenceUtil.getSecureString("FIRSTFLAG"));
    }

    /** The server no longer knows the session (code 005): logged out, back to the main screen. */
    @Test
    public void expiredSessionLogsOut() {
        // Only the local flag is set, with no login against the server, so the server does not
        // know the session.
        UserSession.getInstance().setLoggedIn(true);
        flags("1", "2", "1235");
        GestureSettingActivity a = confirmPassword(Robolectric.buildActivity(GestureSettingActivity.class).setup().get(),
                R.id.tbtnGesturePwd);
        assertTrue(StandInServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
        assertEquals(MenuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserSession.getInstance().isLoggedIn());
        // The logout leaves FLAG at 1, so the lock setting survives an expired session.
        assertEquals("1", PreferenceUtil.getSecureString("FLAG"));
    }

    /** Which (FLAG, FIRSTFLAG) pairs show the lock as on; no stored pattern writes the off pair. */
    @Test
    public void flagCombinationsGiveTheSwitchState() {
        // Each row holds FLAG, FIRSTFLAG and the expected switch state. The first two values
        // joined form the assertion message, such as 22 for the off case.
        String[][] cases = {{"1", "1", "true"}, {"0", "2", "true"}, {"2", "2", "false"}, {"0", "1", "false"}};
        for (String[] c : cases) {
            flags(c[0], c[1], "1235");
            assertEquals(c[0] + c[1], Boolean.valueOf(c[2]),
                    Robolectric.buildActivity(GestureSettingActivity.class).setup().get().enabled);
        }
        // An empty stored pattern overrides FLAG 1, and building the screen rewrites the flags to
        // the 0,1 pair.
        flags("1", "2", "");
        assertFalse(Robolectric.buildActivity(GestureSettingActivity.class).setup().get().enabled);
        assertEquals("0", PreferenceUtil.getSecureString("FLAG"));
        assertEquals("1", PreferenceUtil.getSecureString("FIRSTFLAG"));
    }

    @Test
    public void setupStoresAPatternDrawnTwiceTheSame() {
        flags("0", "2", "");
        LockSetupActivity a = Robolectric.buildActivity(LockSetupActivity.class).setup().get();
        assertWholeGridShows(a, a.patternView);
        // Three cells are refused as too short, and the refusal is reported through a custom toast
        // view rather than the hint text.
        draw(a.patternView, "123");
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast);
        assertEquals(a.getString(R.string.lockpattern_recording_incorrect_too_short), toast.getText().toString());

        draw(a.patternView, "1478");
        assertEquals(a.getString(R.string.lockpattern_need_to_input_same_pwd), a.hintText.getText().toString());
        draw(a.patternView, "1475");
        // The 800 ms idle lets the delayed hint appear after a mismatching second drawing. Nothing
        // is stored at this point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(a.getString(R.string.lockpattern_need_to_unlock_wrong), a.hintText.getText().toString());
        assertEquals("", PreferenceUtil.getSecureString(AppConfig.gesturePwdKey));

        // A mismatch restarts from the first drawing, so two more equal drawings are needed to
        // store the pattern and finish.
        draw(a.patternView, "1478");
        draw(a.patternView, "1478");
        assertEquals("1478", PreferenceUtil.getSecureString(AppConfig.gesturePwdKey));
        assertEquals("1", PreferenceUtil.getSecureString("FLAG"));
        assertEquals("2", PreferenceUtil.getSecureString("FIRSTFLAG"));
        assertTrue(a.isFinishing());
        // After the pattern is stored, AppConfig.lockSetupShown is left false.
        assertFalse(AppConfig.lockSetupShown);
    }

    /** The reset page as LockActivity would start it: the repeat of the first drawing stores it. */
    @Test
    public void resetStoresAPatternDrawnTwiceTheSame() {
        flags("1", "2", "1235");
        LockResetActivity a = Robolectric.buildActivity(LockResetActivity.class,
                new Intent().putExtra("isFirstSetGesPwd", 1)).setup().get();
        // The reset screen's grid is looked up by id, since the test reads no field for it.
        LockPatternView grid = (LockPatternView) a.findViewById(R.id.lock_pattern);
        draw(grid, "1478");
        draw(grid, "1478");
        assertEquals("1478", PreferenceUtil.getSecureString(AppConfig.gesturePwdKey));
        assertTrue(a.isFinishing());
    }

    @Test
    public void rightPatternUnlocks() {
        // A local flag is enough here, because the right pattern is checked against the stored
        // preference.
        UserSession.getInstance().setLoggedIn(true);
        flags("1", "2", "1478");
        LockActivity a = Robolectric.buildActivity(LockActivity.class).setup().get();
        assertWholeGridShows(a, a.patternView);
        draw(a.patternView, "1478");
        assertTrue(a.isFinishing());
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    /** Five wrong patterns log out (server and local) and return to the main screen. */
    @Test
    public void fifthWrongPatternLogsOut() {
        LoginActivityTest.logIn();
        flags("1", "2", "1478");
        LockActivity a = Robolectric.buildActivity(LockActivity.class).setup().get();
        TextView tip = (TextView) a.findViewById(R.id.gesturepwd_unlock_text);
        // Four misses keep the session. The tip counts down 4, 3, 2, 1, computed as 5 minus the
        // miss number.
        for (int i = 1; i <= 4; i++) {
            draw(a.patternView, "1236");
            assertEquals("密码错误，还可以再输入" + (5 - i) + "次", tip.getText().toString());
            // The 500 ms idle lets the wrong-pattern display clear before the next drawing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertTrue(UserSession.getInstance().isLoggedIn());
        }
        draw(a.patternView, "1236");
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        // The fifth miss writes the off pair 0,1, the same pair an empty stored pattern produces.
        assertEquals("0", PreferenceUtil.getSecureString("FLAG"));
        assertEquals("1", PreferenceUtil.getSecureString("FIRSTFLAG"));
        // The server logout answers later, so the test waits for at least two toasts with the
        // logout message as the latest.
        assertTrue(StandInServer.waitFor(() -> "已安全退出".equals(ShadowToast.getTextOfLatestToast())
                && ShadowToast.shownToastCount() >= 2, 10000));
    }
}
