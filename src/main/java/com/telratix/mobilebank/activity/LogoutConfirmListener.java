/*
 * Confirm action of MenuActivity's logout dialog: it requests the server exit, switches the menu
 * back to the login layout, clears UserSession and refills the username field from the saved
 * secure preference.
 */
package com.telratix.mobilebank.activity;

import android.content.DialogInterface;
import android.view.View;

import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.prefs.PreferenceUtil;

import org.apache.commons.lang.StringUtils;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final MenuActivity activity;

	LogoutConfirmListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.secureExit();
		activity.showToast("已安全退出");
		/* 退出处理 */
		activity.loginSuccessLayout.setVisibility(View.GONE);
		activity.loginLayout.setVisibility(View.VISIBLE);
		UserSession.getInstance().clear();// 清空用户信息
		activity.username = PreferenceUtil.getSecureString("USERNAME");
		/** 判断保存的用户名是否有效并进行设置 */
		if ((StringUtils.isNotEmpty(activity.username)) && (activity.username.length() == 11)) {
			activity.userEdit.setText(activity.username.substring(0, 3) + "****" + activity.username.substring(7, activity.username.length()));// 设置屏蔽后的帐号
			activity.rememberCheckBox.setChecked(true);// 设置记住选择框的状态
		} else {
			activity.userEdit.setText("");
			activity.rememberCheckBox.setChecked(false);// 设置记住选择框的状态

		}
	}
}
