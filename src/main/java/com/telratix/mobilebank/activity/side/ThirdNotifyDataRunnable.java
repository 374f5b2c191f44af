/*
 * Posted 100 ms after a tap so that ThirdActivity's adapter rebinds its rows.
 */
package com.telratix.mobilebank.activity.side;

final class ThirdNotifyDataRunnable implements Runnable {
	final ThirdItemListener owner;
	ThirdNotifyDataRunnable(ThirdItemListener listener) {
		owner = listener;
	}
	public void run() {
		owner.activity.adapter.notifyDataSetChanged();
	}
}
