/*
 * Applies UI updates posted from other threads, chosen by message.what: 0 shows the downloaded
 * captcha, 1 shows the captcha row and 2 hides it, and other values are ignored.
 */
package com.telratix.mobilebank.activity.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

final class LoginUiHandler extends Handler {
    final LoginActivity activity;

    /**
     * The no-argument Handler constructor binds to the Looper of the creating thread. So this must
     * be built on the main thread for its view changes to be valid.
     */
    LoginUiHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                if (this.activity.captchaBitmap != null) {
                    this.activity.captchaBitmap.setDensity(1);
                    this.activity.codeImage.setImageBitmap(this.activity.captchaBitmap);
                    this.activity.codeImage.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                break;
            case 1:
                if (this.activity.codeLayout.getVisibility() != View.VISIBLE) {
                    this.activity.codeLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (this.activity.codeLayout.getVisibility() == View.VISIBLE) {
                    this.activity.codeLayout.setVisibility(View.GONE);
                }
                break;
        }
    }
}
