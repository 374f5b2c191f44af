/*
 * Runnable that logs the user out from LockActivity, resets the stored gesture flags and returns
 * to MenuActivity.
 */
package com.telratix.mobilebank.activity.gesture;

import android.content.Intent;

import com.telratix.mobilebank.activity.MenuActivity;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.prefs.PreferenceUtil;

	/**
	 * 退出登录
	 *
	 */
	final class LogoutRunnable implements Runnable{
		final LockActivity activity;
		LogoutRunnable(LockActivity activity){
			this.activity=activity;
		}
		@Override
		public void run() {
			// The pattern view is cleared and disabled first so no further drawing is accepted
			// during exit.
			activity.patternView.clearPattern();
			activity.patternView.setEnabled(false);
			activity.getSupportFragmentManager().popBackStack(null, android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
			// FLAG "0" and FIRSTFLAG "1" reset the stored gesture state before secureExit runs and
			// the session is cleared.
			PreferenceUtil.putSecureString("FLAG", "0");
			PreferenceUtil.putSecureString("FIRSTFLAG", "1");
			activity.showToast("已安全退出");
			activity.secureExit();
			
			UserSession.getInstance().clear();
			Intent intent =new Intent(activity,MenuActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
