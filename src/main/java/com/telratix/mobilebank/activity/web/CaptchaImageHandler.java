/*
 * Runs on the handler's thread and, for message what 1, shows the captcha bitmap that a background
 * fetch left on the shared Web99Activity.
 */
package com.telratix.mobilebank.activity.web;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * 消息句柄
 */
final class CaptchaImageHandler extends Handler {
    CaptchaImageHandler(Web99Activity activity) {
        this.activity = activity;
    }

    private final Web99Activity activity;

    @Override
    public final void handleMessage(Message msg) {
        // A null bitmap, left by a failed fetch, keeps whatever image the view already shows, and
        // other what values are ignored.
        if (msg.what == 1) {
            // 核对数据
            if (activity.captchaBitmap != null) {
                activity.captchaBitmap.setDensity(1);
                activity.codeImage.setImageBitmap(activity.captchaBitmap);
                activity.codeImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }
    }
}
