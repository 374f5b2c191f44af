/*
 * Runs BankWebActivity's web-view and title-bar updates on this handler's looper thread. Message 0
 * loads msg.obj as a URL or javascript: string. Message 1 parses msg.obj as JSON and rebuilds the
 * title and both side buttons. For each button it stores the script a tap should run, or empty
 * when the button is absent.
 */
package com.telratix.mobilebank.activity.web;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

/**
 * BankWebActivity的消息处理：0 加载url，1 按页面传入的JSON设置标题栏
 */
final class BankWebHandler extends Handler {
    private final BankWebActivity activity;

    BankWebHandler(BankWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Both cases use msg.obj's string form, so a null obj fails before the web view is
                // touched.
                activity.webView.loadUrl(msg.obj.toString());
                break;
            case 1:
                // {"title","leftButton":{"exist","func"},"rightButton":{"exist","name","func"}}
                try {
                    // Only this constructor can throw for malformed text. The exception happens
                    // before any view changes, so the bar keeps its previous state.
                    JSONObject object = new JSONObject(msg.obj.toString());
                    activity.titleText.setText(object.optString("title"));
                    JSONObject leftButton = object.optJSONObject("leftButton");
                    // A missing button object, or "exist" false or absent, hides the side.
                    if (leftButton != null && leftButton.optBoolean("exist")) {
                        activity.leftLayout.setVisibility(View.VISIBLE);
                        activity.leftJs = "javascript:" + leftButton.optString("func");
                    } else {
                        // Clearing the script here stops a button from a previous page config from
                        // running on the current page.
                        activity.leftJs = "";
                        activity.leftLayout.setVisibility(View.GONE);
                    }
                    JSONObject rightButton = object.optJSONObject("rightButton");
                    if (rightButton != null && rightButton.optBoolean("exist")) {
                        activity.rightLayout.setVisibility(View.VISIBLE);
                        activity.rightButtonText.setText(rightButton.optString("name"));
                        // optString gives "" for a missing "func", which still yields
                        // "javascript:" as a non-empty script.
                        activity.rightJs = "javascript:" + rightButton.optString("func");
                    } else {
                        activity.rightJs = "";
                        activity.rightLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
