/*
 * Robolectric tests for the bank hotline screen. Each of its two entries opens a confirmation
 * dialog, and only the positive button leads to a dial intent. The first test runs without a
 * session. The second starts StandInServer and logs in first, so confirming the second entry can
 * be seen to end the UserSession before it dials.
 */
package com.telratix.mobilebank.activity.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.StandInServer;
import com.telratix.mobilebank.activity.login.LoginActivityTest;
import com.telratix.mobilebank.app.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ContactPhoneActivityTest {

	@Test
	public void theHotlineDialsAfterAConfirm() {
		ContactPhoneActivity hotline = Robolectric.buildActivity(ContactPhoneActivity.class).setup().get();
		hotline.findViewById(R.id.layoutBank2).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出手机银行拨打5550100?", shadowOf(confirm).getMessage().toString());
		// The negative button must leave no started activity, so the assertNull catches a dial
		// that ignored the cancel.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertNull(shadowOf(hotline).getNextStartedActivity());

		hotline.findViewById(R.id.layoutBank1).performClick();
		confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("拨打5550100?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dial intent is read only after the main looper drains, because the click's work may
		// be posted rather than run inline.
		ShadowLooper.idleMainLooper();
		Intent dial = shadowOf(hotline).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:5550100", dial.getData().toString());
	}

	/** The second entry promises to leave mobile banking: confirming it ends the session, then dials. */
	@Test
	public void exitAndDialEndsTheSession() {
		// The server and a real login are needed because the end of the session is observed
		// through UserSession.isLoggedIn, which must first be true.
		StandInServer.start();
		LoginActivityTest.logIn();
		ContactPhoneActivity hotline = Robolectric.buildActivity(ContactPhoneActivity.class).setup().get();
		hotline.findViewById(R.id.layoutBank2).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(UserSession.getInstance().isLoggedIn());
		assertEquals(Intent.ACTION_DIAL, shadowOf(hotline).getNextStartedActivity().getAction());
	}
}
