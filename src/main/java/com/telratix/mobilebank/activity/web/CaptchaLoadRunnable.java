/*
 * Each run starts a new CaptchaImageThread, so the captcha download never runs on the thread that
 * posted this runnable.
 */
package com.telratix.mobilebank.activity.web;

/**
 * 加载验证码
 */
final class CaptchaLoadRunnable implements Runnable {
    CaptchaLoadRunnable(Web99Activity activity) {
        this.activity = activity;
    }

    final Web99Activity activity;

    @Override
    public final void run() {
        new CaptchaImageThread(this).start();
    }
}
