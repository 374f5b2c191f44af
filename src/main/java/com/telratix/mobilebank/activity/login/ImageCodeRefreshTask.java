/*
 * Each run starts a fresh ImageCodeLoader thread, which keeps the captcha download off the
 * caller's thread.
 */
package com.telratix.mobilebank.activity.login;

final class ImageCodeRefreshTask implements Runnable {
    final LoginActivity activity;

    ImageCodeRefreshTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        (new ImageCodeLoader(this)).start();
    }
}
