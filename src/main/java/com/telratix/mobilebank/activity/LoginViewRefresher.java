/*
 * Refreshes the login panel: resets the menu, shows user info or the login form by session state,
 * and reloads the saved username into the field in masked form.
 */
package com.telratix.mobilebank.activity;

import android.view.View;

import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.prefs.PreferenceUtil;

import org.apache.commons.lang.StringUtils;

/**
 * 页面刷新
 */
final class LoginViewRefresher implements Runnable {
	final MenuActivity activity;

	LoginViewRefresher(final MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.resetMenuState();
		if (UserSession.getInstance().isLoggedIn()) { // 登录状态
			this.activity.refreshUserInfo();
		} else { // 未登录状态
			this.activity.loginSuccessLayout.setVisibility(View.GONE);
			this.activity.loginLayout.setVisibility(View.VISIBLE);
		}
		/**
		 * 获取保存的用户名
		 */
		this.activity.username = PreferenceUtil
				.getSecureString("USERNAME");
		if (StringUtils.isNotEmpty(this.activity.username)
				&& this.activity.username.length() == 11) {
			// An 11-character name shows its first 3 and last 4 characters around four asterisks,
			// e.g. abcdefghijk becomes abc****hijk; the activity's username field keeps the
			// unmasked value. Other lengths clear the field and the checkbox.
			this.activity.userEdit.setText(new StringBuilder(String
					.valueOf(this.activity.username.substring(0, 3)))
					.append("****")
					.append(this.activity.username.substring(7,
							this.activity.username.length())).toString());
			this.activity.rememberCheckBox.setChecked(true);
		} else {
			this.activity.userEdit.setText("");
			this.activity.rememberCheckBox.setChecked(false);
		}
	}
}
