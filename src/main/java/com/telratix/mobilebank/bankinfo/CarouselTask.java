/*
 * Runs on the Timer's own thread, so it touches no views and only posts message 2 to the
 * fragment's handler while running is true.
 */
package com.telratix.mobilebank.bankinfo;

import java.util.TimerTask;

/**
 * <b>功能：</b>定时通知广告轮播翻页<br>
 */
final class CarouselTask extends TimerTask {
	final BankInfoFragment outerFragment;

	CarouselTask(BankInfoFragment outerFragment) {
		this.outerFragment = outerFragment;
	}

	@Override
	public void run() {
		if (outerFragment.running) {
			outerFragment.handler.sendEmptyMessage(2);
		}
	}

}
