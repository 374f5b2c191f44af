/*
 * Exit action for a dialog click: clears the session and password field, runs secureExit, finishes
 * the activity and ends the process, keeping the WebView databases that ClearDataExitListener
 * deletes.
 */
package com.telratix.mobilebank.activity;

import android.content.DialogInterface;

import com.telratix.mobilebank.app.UserSession;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final MenuActivity activity;

	ExitConfirmListener(final MenuActivity menuActivity) {
		this.activity = menuActivity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		UserSession.getInstance().clear();
		this.activity.passwordEdit.clear();
		this.activity.secureExit();
		this.activity.finish();
		System.exit(0);
	}
}
