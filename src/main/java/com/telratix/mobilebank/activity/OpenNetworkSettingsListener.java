/*
 * Handles a dialog button by closing the dialog and then launching the system wireless settings
 * screen from the held activity.
 */
package com.telratix.mobilebank.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "设置" in the no-network dialogs of the activities and fragments: opens the system's network settings.
 */
public final class OpenNetworkSettingsListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	public OpenNetworkSettingsListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Every button index in which is handled the same way.
		dialog.dismiss();
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
