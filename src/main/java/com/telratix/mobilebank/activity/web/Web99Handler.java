/*
 * Applies UI changes to Web99Activity on the handler's thread, chosen by message what: 0 loads the
 * URL in msg.obj, 1 shows the login form and hides the web view, 2 does the reverse, and 3 reveals
 * the captcha row. Other codes are ignored.
 */
package com.telratix.mobilebank.activity.web;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 消息处理
 */
final class Web99Handler extends Handler {
    Web99Handler(Web99Activity activity) {
        this.activity = activity;
    }

    private final Web99Activity activity;

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // msg.obj must be non-null here, since its toString() is used as the URL.
                activity.webView.loadUrl(msg.obj.toString());
                break;
            }
            case 1: {
                // 显示登录页
                activity.loginLayout.setVisibility(View.VISIBLE);
                activity.webView.setVisibility(View.GONE);
                break;
            }
            case 2: {
                // 显示webview
                activity.loginLayout.setVisibility(View.GONE);
                activity.webView.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                // 显示验证码
                if (activity.codeLayout.getVisibility() != View.VISIBLE)
                {
                    activity.codeLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            default:
                break;
        }
    }


}
