package com.telratix.mobilebank.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.prefs.PreferenceUtil;
import com.brinevik.utils.LocationUtil;

import org.apache.commons.lang.StringUtils;

/**
 * BaseActivity registers this in onResume and unregisters it in onPause, so it only reacts while
 * the screen is in front.
 */
final class HomeKeyReceiver extends BroadcastReceiver {

	final BaseActivity activity;
	String SYSTEM_REASON = "reason";
	String SYSTEM_HOME_KEY = "homekey";// 一般情况下按下Home键的reason都是 homekey;
	String SYSTEM_RECENT_APPS = "recentapps";

	HomeKeyReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			String reason = intent.getStringExtra(SYSTEM_REASON);
			if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
				// monitor home key event
				LocationUtil.getInstence().closeLocation();//关闭定位
				// Arms the lock only when the user is logged in and a gesture password is saved,
				// and either FLAG is "1" or FLAG is "0" with FIRSTFLAG "2". lockOnResume makes the
				// next onResume open LockActivity. If lockSetupShown is set, it is cleared and this
				// screen finishes.
				if ((UserSession.getInstance().isLoggedIn() && PreferenceUtil.getSecureString("FLAG").equals("1") && StringUtils.isNotEmpty(PreferenceUtil.getSecureString(AppConfig.gesturePwdKey))) || (UserSession.getInstance().isLoggedIn() && PreferenceUtil.getSecureString("FLAG").equals("0") && PreferenceUtil.getSecureString("FIRSTFLAG").equals("2") && StringUtils.isNotEmpty(PreferenceUtil.getSecureString(AppConfig.gesturePwdKey)))) {
					AppConfig.lockOnResume = true;
					if (AppConfig.lockSetupShown) {
						AppConfig.lockSetupShown = false;
						activity.finish();
					}
				}
			} else if (TextUtils.equals(reason, SYSTEM_RECENT_APPS)) {

			}
		}
	}
}
