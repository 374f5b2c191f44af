/*
 * Handler that recolours MyGallery's dots on any message and ignores the message's content. The
 * dot at bannerPosition modulo the dot count turns circle_red and every other dot turns
 * circle_white. For example, with 3 dots and bannerPosition 7, dot 1 is red.
 */
package com.telratix.mobilebank.widget;

import android.os.Handler;
import android.os.Message;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.constants.AppConfig;

final class DotIndicatorHandler extends Handler {
    final MyGallery gallery;

    DotIndicatorHandler(MyGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void handleMessage(Message msg) {
        for (int i = 0; i < gallery.dots.size(); i++) {
            // With an empty dot list the loop body never runs, so the modulo by zero is never
            // reached.
            if (i == AppConfig.bannerPosition % gallery.dots.size()) {
                gallery.dots.get(i).setBackgroundResource(R.drawable.circle_red);
            } else {
                gallery.dots.get(i).setBackgroundResource(R.drawable.circle_white);
            }
        }
    }
}
