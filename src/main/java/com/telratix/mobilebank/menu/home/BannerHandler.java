/*
 * Turns message 2 into a right d-pad key press on the gallery, which moves the banner on by one
 * item; other messages are ignored.
 */
package com.telratix.mobilebank.menu.home;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

final class BannerHandler extends Handler {
	private final HomeFragment home;

	BannerHandler(HomeFragment home) {
		this.home = home;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 2:
			home.gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			break;
		default:
			break;
		}
	}
}
