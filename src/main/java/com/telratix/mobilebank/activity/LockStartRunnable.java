/*
 * Clears lockOnResume and opens LockActivity with CLEAR_TOP; BaseActivity.onResume posts it when
 * that flag is set. The start passes through BaseActivity's one-second filter, so it can be
 * dropped after the flag is already cleared.
 */
package com.telratix.mobilebank.activity;

import android.content.Intent;

import com.telratix.mobilebank.activity.gesture.LockActivity;
import com.telratix.mobilebank.constants.AppConfig;

final class LockStartRunnable implements Runnable {
	final BaseActivity activity;

	LockStartRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		AppConfig.lockOnResume = false;
		Intent intent = new Intent(this.activity.activity,
				LockActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.startActivity(intent);
	}
}
