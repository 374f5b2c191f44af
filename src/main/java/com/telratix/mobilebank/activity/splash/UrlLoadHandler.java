/*
 * Takes URLs that SplashActivity.doJs sends as message 0 and loads them into the banner web view
 * on this handler's thread.
 */
package com.telratix.mobilebank.activity.splash;

import android.os.Handler;
import android.os.Message;

final class UrlLoadHandler extends Handler {
	final SplashActivity activity;

	UrlLoadHandler(SplashActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// msg.obj holds the non-empty string that was passed to doJs.
			activity.webView.loadUrl(msg.obj.toString());
			break;
		default:
			break;
		}
	}
}
