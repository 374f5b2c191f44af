/*
 * Tests for the gesture lock and the session timeout, run under Robolectric. The Home broadcast
 * reaches a receiver tied to GestureSettingActivity, which may set the static
 * AppConfig.lockOnResume flag. The next resume reads that flag, starts LockActivity and clears it.
 * A separate path watches the running tasks when the screen stops: it shows a toast and, after ten
 * minutes of looper time, logs the UserSession out. Every test shares static AppConfig fields and
 * the UserSession singleton, so setUp and tearDown reset them.
 */
package com.telratix.mobilebank.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.StandInServer;
import com.telratix.mobilebank.activity.gesture.GestureSettingActivity;
import com.telratix.mobilebank.activity.gesture.LockActivity;
import com.telratix.mobilebank.activity.login.LoginActivityTest;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.prefs.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** The gesture lock armed by the Home key, and the session timeout while another app is on top. */
@RunWith(RobolectricTestRunner.class)
public class SessionLockTest {

    /**
     * Each test starts from a cleared session with both lock flags off, so a lock armed by an
     * earlier test cannot carry over. gesturePwdKey also names the preference under which flags()
     * stores the pattern.
     */
    @Before
    public void setUp() {
        StandInServer.start();
        UserSession.getInstance().clear();
        AppConfig.gesturePwdKey = "13800138000";
        AppConfig.lockOnResume = false;
        AppConfig.lockSetupShown = false;
    }

    /**
     * The AppConfig fields are static and outlive the test instance, so they are reset once more
     * after every test.
     */
    @After
    public void tearDown() {
        AppConfig.lockOnResume = false;
        AppConfig.lockSetupShown = false;
    }

    /**
     * Builds the broadcast the receiver reacts to. The "reason" extra selects the case: "homekey"
     * can arm the lock, while "recentapps" leaves it unarmed, as the second test shows.
     */
    private static Intent home(String reason) {
        return new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason);
    }

    /**
     * Writes the three secure preferences the arming check reads. The pattern goes under
     * AppConfig.gesturePwdKey, and an empty pattern makes the check fail, as the table below
     * shows.
     */
    private static void flags(String flag, String firstFlag, String pattern) {
        PreferenceUtil.putSecureString("FLAG", flag);
        PreferenceUtil.putSecureString("FIRSTFLAG", firstFlag);
        PreferenceUtil.putSecureString(AppConfig.gesturePwdKey, pattern);
    }

    @Test
    public void homeKeyShowsLockOnNextResume() {
        UserSession.getInstance().setLoggedIn(true);
        flags("1", "2", "1478");
        ActivityController<GestureSettingActivity> c = Robolectric.buildActivity(GestureSettingActivity.class).setup();
        RuntimeEnvironment.getApplication().sendBroadcast(home("homekey"));
        // Idling the main looper delivers the broadcast before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppConfig.lockOnResume);
        // The full stop, restart and resume cycle fires the lock on resume. The flag is consumed
        // there, so the lock comes up only once per Home press.
        c.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(AppConfig.lockOnResume);
    }

    /** Armed only when logged in, a pattern is stored, and FLAG is "1" or FLAG "0" with FIRSTFLAG "2". */
    @Test
    public void lockIsArmedOnlyForTheOnFlags() {
        GestureSettingActivity a = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
        HomeKeyReceiver receiver = new HomeKeyReceiver(a);
        // Each row holds: logged in, FLAG, FIRSTFLAG, stored pattern, expected armed. For example,
        // FLAG "0" with FIRSTFLAG "1" is not armed, while FLAG "0" with FIRSTFLAG "2" is.
        Object[][] cases = {{true, "1", "1", "1478", true}, {true, "0", "2", "1478", true}, {true, "0", "1", "1478", false},
            {true, "2", "2", "1478", false}, {true, "1", "2", "", false}, {false, "1", "2", "1478", false}};
        for (Object[] c : cases) {
            UserSession.getInstance().setLoggedIn((Boolean) c[0]);
            flags((String) c[1], (String) c[2], (String) c[3]);
            // The flag is cleared on every row, so each row is judged on its own inputs and not on
            // what an earlier row left behind.
            AppConfig.lockOnResume = false;
            receiver.onReceive(a, home("homekey"));
            // Arrays.toString(c) labels a failure with the row that caused it.
            assertEquals(Arrays.toString(c), c[4], AppConfig.lockOnResume);
        }
        AppConfig.lockOnResume = false;
        receiver.onReceive(a, home("recentapps"));
        assertFalse(AppConfig.lockOnResume);
        // a pattern being set up (lockSetupShown) is closed by Home
        UserSession.getInstance().setLoggedIn(true);
        flags("1", "2", "1478");
        AppConfig.lockSetupShown = true;
        receiver.onReceive(a, home("homekey"));
        assertFalse(AppConfig.lockSetupShown);
        assertTrue(a.isFinishing());
    }

    @Test
    public void sessionEndsTenMinutesAfterAnotherAppComesOnTop() {
        LoginActivityTest.logIn();
        ActivityController<GestureSettingActivity> c = Robolectric.buildActivity(GestureSettingActivity.class).setup();
        // Two tasks are listed with the foreign app first, so the check sees another app on top
        // while our MenuActivity task sits below it.
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("com.other.app", "com.other.app.Main");
        ActivityManager.RunningTaskInfo ours = new ActivityManager.RunningTaskInfo();
        ours.topActivity = new ComponentName(c.get().getPackageName(), MenuActivity.class.getName());
        ActivityManager am = (ActivityManager) c.get().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Arrays.asList(other, ours));
        // Stopping while the foreign app is on top raises the toast from string resource
        // R.string.bangclepay_hijack_pop.
        c.pause().stop();
        assertEquals(c.get().getString(R.string.bangclepay_hijack_pop), ShadowToast.getTextOfLatestToast());

        // idleFor advances the looper clock. At nine minutes the session still holds, and one more
        // minute ends it. The logout is awaited with waitFor instead of being asserted at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertTrue(UserSession.getInstance().isLoggedIn());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(StandInServer.waitFor(() -> !UserSession.getInstance().isLoggedIn(), 10000));

        // Coming back after the timeout shows the re-login toast and resets
        // AppConfig.sessionTimedOut to 0.
        c.restart().start().resume();
        assertEquals("由于您长时间未操作手机银行，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppConfig.sessionTimedOut);
    }
}
