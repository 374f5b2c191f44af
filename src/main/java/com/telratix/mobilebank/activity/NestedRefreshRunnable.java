/*
 * Second step posted by DelayedRefreshRunnable 400 ms after its own run; it resets the menu state
 * once more.
 */
package com.telratix.mobilebank.activity;

/**
 * 嵌套刷新
 */
final class NestedRefreshRunnable implements Runnable {
	final DelayedRefreshRunnable refresher;

	NestedRefreshRunnable(final DelayedRefreshRunnable refresher) {
		this.refresher = refresher;
	}

	@Override
	public void run() {
		this.refresher.activity.resetMenuState();
	}
}
