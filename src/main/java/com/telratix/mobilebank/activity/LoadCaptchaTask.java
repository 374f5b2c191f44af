/*
 * Runnable that only starts a CaptchaFetchThread, so the captcha download stays off the calling
 * thread.
 */
package com.telratix.mobilebank.activity;

final class LoadCaptchaTask implements Runnable {
	final MenuActivity activity;

	LoadCaptchaTask(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		(new CaptchaFetchThread(this)).start();
	}

}
