/*
 * Updates Web9GeActivity's page and header on the handler's thread. Message 0 loads the URL in
 * message.obj. Message 1 parses message.obj as JSON holding a title and an optional left and right
 * button, then shows or hides each button's layout and stores a script string built from its func.
 * Codes other than 0 and 1 match no case and are ignored.
 */
package com.telratix.mobilebank.activity.web;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

/**
 * header处理
 */
final class Web9GeHandler extends Handler {
    Web9GeHandler(Web9GeActivity activity) {
        this.activity = activity;
    }

    private final Web9GeActivity activity;

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0: {
                activity.webView.loadUrl(message.obj.toString());
                break;
            }
            case 1: {
                // 初始化TITLE
                try {
                    // A malformed JSON string throws here and is caught below, so the header keeps
                    // its previous title, buttons and scripts.
                    JSONObject object = new JSONObject(message.obj.toString());
                    activity.titleText.setText(object.optString("title"));
                    // 左按钮
                    JSONObject leftButton = object.optJSONObject("leftButton");
                    // An absent leftButton or rightButton hides that button and empties its script.
                    if (leftButton != null && leftButton.optBoolean("exist")) {
                        // 显示
                        activity.leftLayout.setVisibility(View.VISIBLE);
                        // Example: func "goBack()" gives leftJs "javascript:goBack()". The left
                        // button takes no name, unlike the right one, whose name fills rightText.
                        activity.leftJs = "javascript:" + leftButton.optString("func");
                    } else {
                        activity.leftJs = "";
                        activity.leftLayout.setVisibility(View.GONE);
                    }
                    // 右按钮
                    JSONObject rightButton = object.optJSONObject("rightButton");
                    // optBoolean treats a missing or non-boolean "exist" as false, so such a
                    // button is hidden.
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
