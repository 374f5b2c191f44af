/*
 * Loads URLs into BankShopActivity's web view on this handler's thread. Only message 0 is acted
 * on, using msg.obj's string form; all others are ignored.
 */
package com.telratix.mobilebank.activity.web;

import android.os.Handler;
import android.os.Message;

/**
 * 商城页面加载url
 */
final class ShopUrlHandler extends Handler {
    private final BankShopActivity activity;

    ShopUrlHandler(BankShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.webView.loadUrl(msg.obj.toString());
        }
    }
}
