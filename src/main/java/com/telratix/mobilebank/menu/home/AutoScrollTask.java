/*
 * Timer-thread task that posts message 2 to HomeFragment's handler while its autoScrolling flag is
 * set.
 */
package com.telratix.mobilebank.menu.home;

import java.util.TimerTask;

final class AutoScrollTask extends TimerTask {
	private final HomeFragment home;

	AutoScrollTask(HomeFragment home) {
		this.home = home;
	}
	
	@Override
	public void run() {
		if(home.autoScrolling){
			home.handler.sendEmptyMessage(2);
		}
	}
}
