/*
 * Handles the guide's start button: stops page 4's animation, saves the installed version and two
 * flags as secure preferences, then opens SplashActivity and finishes the guide.
 */
package com.telratix.mobilebank.activity.guild;

import android.content.Intent;
import android.view.View;

import com.telratix.mobilebank.activity.splash.SplashActivity;
import com.telratix.mobilebank.prefs.PreferenceUtil;
import com.brinevik.utils.brinevik.AndroidUtil;

final class StartClickListener implements View.OnClickListener {
	final GuildActivity activity;

	StartClickListener(GuildActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Only page 4's task is removed here because the button sits on page 4; the guide's
		// onDestroy clears anything else.
		activity.handler.removeCallbacks(activity.frameTask4);
		Intent intent = new Intent();

		// 记录当前版本号，下次启动时不再进入引导页
		PreferenceUtil.putSecureString("VERSION", AndroidUtil.getVersionName(activity));
		PreferenceUtil.putSecureString("FLAG", "0");
		PreferenceUtil.putSecureString("FIRSTFLAG", "1");

		intent.setClass(activity, SplashActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
