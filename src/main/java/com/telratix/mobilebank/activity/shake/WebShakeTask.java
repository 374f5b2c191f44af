/*
 * Runnable posted by WebShakeHandler after a shake; its run method does nothing.
 */
package com.telratix.mobilebank.activity.shake;

final class WebShakeTask implements Runnable {
	final WebShakeHandler handler;

	WebShakeTask(WebShakeHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
	}
}
