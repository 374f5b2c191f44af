/*
 * Posted 100 ms after a tap so that ListActivity's adapter rebinds its rows.
 */
package com.telratix.mobilebank.activity.side;

final class NotifyDataRunnable implements Runnable {
	final MenuItemListener owner;
	NotifyDataRunnable(MenuItemListener listener) {
		owner = listener;
	}
	public void run() {
		owner.activity.adapter.notifyDataSetChanged();
	}
}
