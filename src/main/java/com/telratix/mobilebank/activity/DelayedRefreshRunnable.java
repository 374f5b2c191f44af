/*
 * Resets the menu, then shows user info when logged in or the login form otherwise, and posts a
 * NestedRefreshRunnable on the activity's handler to reset the menu again 400 ms later.
 */
package com.telratix.mobilebank.activity;

import android.view.View;

import com.telratix.mobilebank.app.UserSession;

/**
 * 延时刷新
 */
final class DelayedRefreshRunnable implements Runnable {
	final MenuActivity activity;

	DelayedRefreshRunnable(final MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.resetMenuState();
		if (UserSession.getInstance().isLoggedIn()) { // 登录状态
			this.activity.refreshUserInfo();
		} else {
			// 未登录状态
			this.activity.loginSuccessLayout.setVisibility(View.GONE);
			this.activity.loginLayout.setVisibility(View.VISIBLE);
		}
		this.activity.messageHandler.postDelayed(new NestedRefreshRunnable(this), 400L);
	}
}
