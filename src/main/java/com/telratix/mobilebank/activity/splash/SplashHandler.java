/*
 * Handler owned by SplashActivity. Message 0 starts MenuActivity and finishes the splash, whether
 * tryEnterMain sent it at once or delayed it. All other what values are ignored.
 */
package com.telratix.mobilebank.activity.splash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telratix.mobilebank.activity.MenuActivity;

@SuppressLint("HandlerLeak")
final class SplashHandler extends Handler {
	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Intent mainIntent = new Intent(activity.activity,MenuActivity.class);
			activity.startActivity(mainIntent);//跳转到MenuActivity！！
			// Finishing removes the splash from the back stack, so pressing Back in MenuActivity
			// does not return here.
			activity.finish();
			break;
		default:
			break;
		}
	}
}
