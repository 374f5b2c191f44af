/*
 * Exit action for a dialog click: clears the user session, deletes two WebView database files,
 * clears the password field, runs secureExit, finishes the activity and then ends the process.
 */
package com.telratix.mobilebank.activity;

import android.content.DialogInterface;

import com.telratix.mobilebank.app.UserSession;

final class ClearDataExitListener implements DialogInterface.OnClickListener {
	final MenuActivity activity;

	ClearDataExitListener(final MenuActivity menuActivity) {
		this.activity = menuActivity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		UserSession.getInstance().clear();
		this.activity.activity.deleteDatabase("webview.db");
		this.activity.activity.deleteDatabase("webviewCashe.db");
		this.activity.passwordEdit.clear();
		this.activity.secureExit();
		this.activity.finish();
		System.exit(0);
	}
}
