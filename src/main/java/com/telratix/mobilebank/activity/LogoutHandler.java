package com.telratix.mobilebank.activity;

import android.content.Intent;

import com.telratix.mobilebank.activity.web.Web9GeActivity;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;
import com.brinevik.service.APPResponseHandlerForNoStatus;

final class LogoutHandler extends APPResponseHandlerForNoStatus {
	final MenuActivity activity;

	LogoutHandler(final MenuActivity activity, final Class clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	/**
	 * Every success clears the session. Only when reopen9GeOnLogout was set is it reset and Web9GeActivity
	 * opened with logout=1. Failures change nothing.
	 */
	@Override
	public void onSuccess(final Object data) {
		// 退出成功，清空会话信息
		UserSession.getInstance().clear();
		if (AppConfig.reopen9GeOnLogout) {
			AppConfig.reopen9GeOnLogout = false;
			this.activity.intent = new Intent(this.activity,
					Web9GeActivity.class);
			this.activity.intent.putExtra("logout", "1");
			this.activity.startActivity(this.activity.intent);
		}
	}

	@Override
	public void onFailure(final String statusCode, final String content) {
	}
}
