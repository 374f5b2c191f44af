/*
 * Handles message 10 from WebSensorListener by posting a WebShakeTask to run 1.5 s later on the
 * current thread's Looper, once for each message.
 */
package com.telratix.mobilebank.activity.shake;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
final class WebShakeHandler extends Handler {
	final ShakeWebActivity activity;

	WebShakeHandler(ShakeWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10:
			new Handler().postDelayed(new WebShakeTask(this), 1500);
			break;
		}
	}
}
