/*
 * Routes UI updates on MenuActivity by message code: captcha image display, tab selection, captcha
 * row visibility and a full login panel refresh. Each case reads and writes the activity's views
 * and fields directly. The no-argument Handler constructor binds it to the looper of the thread
 * that creates it, so messages run on that thread.
 */
package com.telratix.mobilebank.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.prefs.PreferenceUtil;

import org.apache.commons.lang.StringUtils;

final class MenuMessageHandler extends Handler {
	final MenuActivity activity;

	MenuMessageHandler(final MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final android.os.Message msg) {
		// Codes: 1 shows the captcha bitmap, 2 to 4 call selectTab, 5 and 6 show or hide the
		// captcha row, and 7 refreshes the login panel.
		switch (msg.what) {
		case 1:
			if (this.activity.captchaBitmap != null) {
				// Density 1 is set on the bitmap before display, and FIT_XY then stretches it to
				// the ImageView bounds.
				this.activity.captchaBitmap.setDensity(1);
				this.activity.codeImage
						.setImageBitmap(this.activity.captchaBitmap);
				this.activity.codeImage.setScaleType(ImageView.ScaleType.FIT_XY);
			}
			break;
		case 2:
			// msg.obj must be non-null and its text an integer; tab 2 is skipped when
			// isRepeatedClick reports a repeat, while any other value selects its tab directly.
			if (Integer.parseInt(msg.obj.toString()) == 2) {
				if (!MenuActivity.isRepeatedClick())
					this.activity.selectTab(Integer.parseInt(msg.obj
							.toString()));
			} else {
				this.activity.selectTab(Integer.parseInt(msg.obj
						.toString()));
			}
			break;
		case 3:
			this.activity.selectTab(2);
			break;
		case 4:
			this.activity.selectTab(3);
			break;
		case 5:
			// Codes 5 and 6 change visibility only when it differs, so repeated messages have no
			// further effect.
			if (this.activity.codeLayout.getVisibility() != View.VISIBLE) {
				this.activity.codeLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 6:
			if (this.activity.codeLayout.getVisibility() == View.VISIBLE) {
				this.activity.codeLayout.setVisibility(View.GONE);
			}
			break;
		case 7:
			// Code 7 does the same work as LoginViewRefresher.run.
			this.activity.resetMenuState();

			if (UserSession.getInstance().isLoggedIn()) { // 登录状态
				this.activity.refreshUserInfo();
			} else { // 未登录状态
				this.activity.loginSuccessLayout.setVisibility(View.GONE);
				this.activity.loginLayout.setVisibility(View.VISIBLE);
			}

			/**
			 * 获取保存的用户名
			 */
			this.activity.username = PreferenceUtil
					.getSecureString("USERNAME");
			if (StringUtils.isNotEmpty(this.activity.username)
					&& this.activity.username.length() == 11) {
				this.activity.userEdit.setText(new StringBuilder(String
						.valueOf(this.activity.username.substring(0, 3)))
						.append("****")
						.append(this.activity.username.substring(7,
								this.activity.username.length())).toString());
				this.activity.rememberCheckBox.setChecked(true);
			} else {
				this.activity.userEdit.setText("");
				this.activity.rememberCheckBox.setChecked(false);
			}
			break;
		default:
			break;
		}
	}
}
