package com.telratix.mobilebank.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telratix.mobilebank.constants.AppConfig;

final class MenuHandler extends Handler {
    final ScaleSlidingMenu menu;

    MenuHandler(ScaleSlidingMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                menu.overlayView.setVisibility(View.VISIBLE);
                break;
            case 1:
                menu.overlayView.setVisibility(View.GONE);
                break;
        }

        // Runs after the visibility change, so slidingMenuOpen mirrors menuOpen when the message is
        // handled, not when it was sent.
        AppConfig.slidingMenuOpen = menu.menuOpen;
    }
}
