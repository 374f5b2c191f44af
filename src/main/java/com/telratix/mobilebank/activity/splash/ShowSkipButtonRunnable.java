/*
 * Posted to splashHandler to make the skip button visible on that handler's thread, but only when
 * a saved splash image was loaded.
 */
package com.telratix.mobilebank.activity.splash;

import android.view.View;

final class ShowSkipButtonRunnable implements Runnable {
	
	final SplashActivity activity;
	
	ShowSkipButtonRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.splashLoaded) {
			activity.skipButton.setVisibility(View.VISIBLE);
		}
	}
}
