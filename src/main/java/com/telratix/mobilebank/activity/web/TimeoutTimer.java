/*
 * Counts down 20 seconds in 1-second ticks, doing nothing per tick. On expiry it sets the shared
 * AppConfig.loadTimedOut flag to 1 and hides the activity's loading indicator.
 */
package com.telratix.mobilebank.activity.web;

import android.os.CountDownTimer;

import com.telratix.mobilebank.constants.AppConfig;

/**
 * 页面加载超时：到时关闭等待框，回到页面时重新加载
 */
final class TimeoutTimer extends CountDownTimer {
    private final BankWebActivity activity;

    TimeoutTimer(BankWebActivity activity) {
        super(20000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        AppConfig.loadTimedOut = 1;
        activity.hideLoading();
    }
}
