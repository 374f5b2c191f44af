/*
 * Logout callback for any BaseActivity: success clears the session and may open Web9GeActivity;
 * finish defers to the base class and failures are ignored.
 */
package com.telratix.mobilebank.activity;

import android.content.Intent;

import com.telratix.mobilebank.activity.web.Web9GeActivity;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;
import com.brinevik.service.APPResponseHandlerForNoStatus;

/**
 * 退出登录回调
 */
final class LogoutResponseHandler extends APPResponseHandlerForNoStatus {
	final BaseActivity activity;

	LogoutResponseHandler(final BaseActivity activity, final Class clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	/**
	 * Every successful logout clears the session. Only when reopen9GeOnLogout is set is the flag reset and
	 * Web9GeActivity opened with logout=1.
	 */
	@Override
	public void onSuccess(final Object data) {
		UserSession.getInstance().clear();
		if (AppConfig.reopen9GeOnLogout) {
			// Clearing the flag before starting the activity means a later logout does not reopen
			// Web9GeActivity unless the flag is set again.
			AppConfig.reopen9GeOnLogout = false;
			Intent intent = new Intent(this.activity.activity,
					Web9GeActivity.class);
			intent.putExtra("logout", "1");
			// The intent uses the activity's activity field as context, and the stored
			// BaseActivity starts it.
			this.activity.startActivity(intent);
		}
	}

	@Override
	public void onFailure(final String statusCode, final String content) {
	}
}
