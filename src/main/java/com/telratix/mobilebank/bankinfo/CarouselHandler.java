/*
 * Advances the banner gallery one item by feeding it a right d-pad key press whenever message 2
 * arrives; CarouselTask sends it, and other message codes are ignored.
 */
package com.telratix.mobilebank.bankinfo;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

/**
 * <b>功能：</b>在主线程中将广告切换到下一张<br>
 */
final class CarouselHandler extends Handler {
	final BankInfoFragment outerFragment;

	CarouselHandler(BankInfoFragment outerFragment) {
		this.outerFragment = outerFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			outerFragment.gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			break;
		}
	}

}
