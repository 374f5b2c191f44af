/*
 * Applies web page requests to ShakeWebActivity on the main thread. Message 0 loads its string
 * with loadUrl. Message 1 parses a title bar JSON and sets the title, the visibility of the left
 * and right buttons, and the scripts those buttons run.
 */
package com.telratix.mobilebank.activity.shake;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

final class WebMessageHandler extends Handler {
	final ShakeWebActivity activity;

	WebMessageHandler(ShakeWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.webView.loadUrl(msg.obj.toString());
			break;
		// 初始化标题头
		case 1:
			// Example: {"title":"T","rightButton":{"exist":true,"name":"N","func":"f()"}} sets
			// title T and shows the right button labelled N with rightJs "javascript:f()". Because
			// leftButton is missing, it hides the left button and sets leftJs to "". Text that is
			// not JSON ends in the catch and leaves the bar as it was.
			try {
				// 获取标题
				JSONObject object = new JSONObject(msg.obj.toString());
				activity.titleView.setText(object.optString("title"));
				// 获取左侧按钮
				JSONObject leftButton = object.optJSONObject("leftButton");
				if (leftButton != null && leftButton.optBoolean("exist")) {
					activity.leftLayout.setVisibility(View.VISIBLE);
					activity.leftJs = "javascript:"
							+ leftButton.optString("func");
				} else {
					activity.leftJs = "";
					activity.leftLayout.setVisibility(View.GONE);
				}
				// 获取右侧按钮
				JSONObject rightButton = object.optJSONObject("rightButton");
				if (rightButton != null && rightButton.optBoolean("exist")) {
					activity.rightLayout.setVisibility(View.VISIBLE);
					if (rightButton.optString("name") != null) {
						activity.rightText.setText(rightButton
								.optString("name"));
					}
					activity.rightJs = "javascript:"
							+ rightButton.optString("func");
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
