/*
 * Drives WebUrlActivity's web view and header on the handler's thread. Message 0 loads the URL
 * carried in message.obj. Message 1 reads message.obj as JSON: "title" fills the title text, and
 * each of leftButton and rightButton is shown with a "javascript:" script from its func when
 * "exist" is true, otherwise hidden with an empty script. Any other message code falls through the
 * switch with no effect.
 */
package com.telratix.mobilebank.activity.web;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brinevik.log.Logger;

import org.json.JSONObject;

/**
 * header处理
 */
final class WebUrlHandler extends Handler {
    WebUrlHandler(WebUrlActivity activity) {
        this.activity = activity;
    }

    private final WebUrlActivity activity;

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0: {
                activity.webView.loadUrl(message.obj.toString());
                break;
            }
            case 1: {
                // 初始化TITLE
                Logger.log("", "初始化TITLE");
                try {
                    // If the text is not valid JSON the constructor throws before any view
                    // changes, and the catch below leaves the header as it was.
                    JSONObject object = new JSONObject(message.obj.toString());
                    activity.titleText.setText(object.optString("title"));
                    // 左按钮
                    JSONObject leftButton = object.optJSONObject("leftButton");
                    // An absent leftButton or rightButton hides that button and empties its script.
                    if (leftButton != null && leftButton.optBoolean("exist")) {
                        // 显示
                        Logger.log("", "leftButton-exist");
                        activity.leftLayout.setVisibility(View.VISIBLE);
                        // Example: func "back()" becomes leftJs "javascript:back()"; an empty or
                        // missing func still yields the bare prefix "javascript:".
                        activity.leftJs = "javascript:" + leftButton.optString("func");
                    } else {
                        activity.leftJs = "";
                        activity.leftLayout.setVisibility(View.GONE);
                    }
                    // 右按钮
                    JSONObject rightButton = object.optJSONObject("rightButton");
                    // optBoolean returns false when "exist" is missing or not a boolean, so only
                    // an explicit true shows the right button and sets its name from "name".
                    if (rightButton != null && rightButton.optBoolean("exist")) {
                        activity.rightLayout.setVisibility(View.VISIBLE);
                        activity.rightText.setText(rightButton.optString("name"));
                        activity.rightJs = "javascript:" + rightButton.optString("func");
                    } else {
                        activity.rightJs = "";
                        activity.rightLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }


}
