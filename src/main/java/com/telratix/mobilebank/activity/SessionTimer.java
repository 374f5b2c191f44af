package com.telratix.mobilebank.activity;

import android.os.CountDownTimer;

import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;

final class SessionTimer extends CountDownTimer {
	final BaseActivity activity;

	public SessionTimer(final BaseActivity activity) {
		// Fires onFinish once after 600000 ms (10 minutes). The 1000 ms ticks do nothing.
		super(600000L, 1000L);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		// A session is only exited when one is logged in, but sessionTimedOut is set either way.
		AppConfig.sessionTimedOut = 1;
		if (UserSession.getInstance().isLoggedIn())
			this.activity.secureExit();
	}

	@Override
	public void onTick(final long millisUntilFinished) {
	}
}
