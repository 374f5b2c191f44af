/*
 * Handles the login response. On failure it clears the password and, unless the status code is
 * "-999", empties and reloads the captcha and shows its row. On success it stores the LoginVo,
 * saves or blanks the remembered username, then branches on STATUS: "1" and "9090" mark the
 * session logged in and open the sliding menu, "2" and "3" start AccountProtectActivity for a
 * result, "4" and "005" do nothing. Every success ends by sending message 6, which hides the
 * captcha row.
 */
package com.telratix.mobilebank.activity;

import android.content.Intent;
import android.os.Bundle;

import com.telratix.mobilebank.activity.login.AccountProtectActivity;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.entitiy.login.LoginVo;
import com.telratix.mobilebank.prefs.PreferenceUtil;
import com.brinevik.service.APPResponseHandler;
import com.brinevik.service.ServiceCode;

final class LoginResponseHandler extends APPResponseHandler {

	final MenuActivity activity;

	LoginResponseHandler(final MenuActivity activity, final Class clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onFailure(final String statusCode, final String content) {
		this.activity.passwordEdit.clear();// 清空密码输入框
		if (!statusCode.equals("-999")) {
			this.activity.codeEdit.setText("");
			// The code field is emptied and a LoadCaptchaTask is posted before message 5 shows the
			// row, so the row reappears with an empty code field.
			this.activity.messageHandler.post(new LoadCaptchaTask(this.activity));
			this.activity.messageHandler.sendEmptyMessage(5);
		}
		this.activity.showToast(content);
		// slidingMenuOpen is set on every failure, whatever the status code.
		AppConfig.slidingMenuOpen = true;
	}

	@Override
	public void onFinish() {
		this.activity.hideLoading();
		super.onFinish();
	}

	@Override
	public void onSuccess(final Object data) {
		final LoginVo vo = (LoginVo) data;
		UserSession.getInstance().setLoginVo(vo);
		// The remember choice is saved for any STATUS, including those that lead to the protection
		// page or do nothing.
		if (this.activity.rememberCheckBox.isChecked()) {
			PreferenceUtil.putSecureString("USERNAME",
					this.activity.username);
		} else {
			// An empty string is what LoginViewRefresher treats as no saved username.
			PreferenceUtil.putSecureString("USERNAME", "");
		}
		if (vo.getSTATUS().equalsIgnoreCase("1")) { // 登录成功
			UserSession.getInstance().setLoggedIn(true);
			this.activity.refreshUserInfo();
			this.activity.syncCookies();
			this.activity.openSlidingMenu();
			// gesturePwdKey takes the SJHM value from the LoginVo just stored in the session.
			AppConfig.gesturePwdKey = UserSession.getInstance().getLoginVo()
					.getSJHM();
			// pendingPageUrl holds a page URL to open after login, with "0" meaning none. Resetting it
			// to "0" makes that page open only once.
			if (!AppConfig.pendingPageUrl.equals("0")) {
				Intent intent = new Intent(this.activity.activity,
						BankWebActivity.class);
				intent.putExtra("PAGEURL", AppConfig.pendingPageUrl);
				intent.putExtra("PAGETITLE", AppConfig.pendingPageTitle);
				this.activity.startActivity(intent);
				AppConfig.pendingPageUrl = "0";
			}
		} else if (vo.getSTATUS().equalsIgnoreCase("3")) {
			// Statuses 3 and 2 differ only in the status value put in the bundle; both reuse the
			// activity's intent field.
			this.activity.intent = new Intent(this.activity,
					AccountProtectActivity.class);
			final Bundle bundle = new Bundle();
			bundle.putInt("status", 3);
			bundle.putString("pwd", this.activity.encryptedPassword);
			this.activity.intent.putExtras(bundle);
			this.activity.startActivityForResult(this.activity.intent,
					AppConfig.requestCodeAccountProtect);
			AppConfig.slidingMenuOpen = true;
		} else if (vo.getSTATUS().equalsIgnoreCase("4")
				|| vo.getSTATUS().equalsIgnoreCase("005")) { // 不处理
		} else if (vo.getSTATUS().equalsIgnoreCase("2")) {
			this.activity.intent = new Intent(this.activity,
					AccountProtectActivity.class);
			final Bundle bundle = new Bundle();
			bundle.putInt("status", 2);
			bundle.putString("pwd", this.activity.encryptedPassword);
			this.activity.intent.putExtras(bundle);
			this.activity.startActivityForResult(this.activity.intent,
					AppConfig.requestCodeAccountProtect);
			AppConfig.slidingMenuOpen = true;
		} else if (vo.getSTATUS().equalsIgnoreCase("9090")) {
			// Logs in like status 1 but skips gesturePwdKey and the pendingPageUrl page. It then opens
			// the password change page with noBack=1.
			UserSession.getInstance().setLoggedIn(true);
			this.activity.refreshUserInfo();
			this.activity.syncCookies();
			this.activity.openSlidingMenu();
			this.activity.intent = new Intent(this.activity,
					BankWebActivity.class);
			this.activity.intent.putExtra("PAGEURL",
					ServiceCode.getURL("/page/13/1302.html?change=1"));
			this.activity.intent.putExtra("PAGETITLE", "登录密码修改");
			this.activity.intent.putExtra("noBack", "1");
			this.activity.startActivity(this.activity.intent);
		}

		this.activity.messageHandler.sendEmptyMessage(6);
	}
}
