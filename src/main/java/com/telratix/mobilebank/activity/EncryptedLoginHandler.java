/*
 * Second login step: from the CodeVo of the earlier code request and this EncryptDateVo response
 * it builds the JSON login body and passes it to requestLogin. Four fresh 16-character random
 * strings are each signed with one CodeVo code, and each signature travels with its random string.
 * The password value is stored on the activity before sending, and the field is cleared only after
 * requestLogin returns.
 */
package com.telratix.mobilebank.activity;

import android.os.Build;
import android.view.View;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.app.MBApplication;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.entitiy.code.CodeVo;
import com.telratix.mobilebank.entitiy.login.EncryptDateVo;
import com.brinevik.mbank.util.security.CryptoUtil;
import com.brinevik.service.APPResponseHandler;
import com.brinevik.utils.RandomString;
import com.brinevik.utils.brinevik.AndroidUtil;

import org.json.JSONObject;

/**
 * Builds the login request once the encryption data arrives. A null getData() shows the network
 * toast, ends the loading indicator and sends nothing.
 */
final class EncryptedLoginHandler extends APPResponseHandler {
	final MenuActivity activity;
	/**
	 * Codes from the earlier code response; the four getters pair one to one with the four random
	 * strings in onSuccess.
	 */
	private final CodeVo codeVo;

	EncryptedLoginHandler(final MenuActivity activity, final Class clazz,
			final CodeVo codeVo) {
		super(clazz);
		this.activity = activity;
		this.codeVo = codeVo;
	}

	@Override
	public void onFailure(final String statusCode, final String content) {
		// A failed request shows the same network toast and ends loading; no login is attempted.
		this.activity.showToastById(R.string.plase_open_network2);
		this.activity.hideLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(final Object data) {
		final EncryptDateVo vo = (EncryptDateVo) data;

		if (vo.getData() != null) {
			try {
				JSONObject jsonRequest = new JSONObject();

				// Each string is generated separately, so each SIGN_INFOn is signed over its own
				// RND_CODEn, and both go out together.
				String randomString1 = RandomString.generateRandomString(16);
				String randomString2 = RandomString.generateRandomString(16);
				String randomString3 = RandomString.generateRandomString(16);
				String randomString4 = RandomString.generateRandomString(16);

				String signInfo1 = CryptoUtil.sign(MBApplication.instance,
						this.codeVo.getCode1(), randomString1);

				String signInfo2 = CryptoUtil.sign(MBApplication.instance,
						this.codeVo.getCode2(), randomString2);

				String signInfo3 = CryptoUtil.sign(MBApplication.instance,
						this.codeVo.getCode3(), randomString3);

				String signInfo4 = CryptoUtil.sign(MBApplication.instance,
						this.codeVo.getCode4(), randomString4);

				jsonRequest.put("SIGN_INFO1", signInfo1);
				jsonRequest.put("RND_CODE1", randomString1);
				jsonRequest.put("SIGN_INFO2", signInfo2);
				jsonRequest.put("RND_CODE2", randomString2);
				jsonRequest.put("SIGN_INFO3", signInfo3);
				jsonRequest.put("RND_CODE3", randomString3);
				jsonRequest.put("SIGN_INFO4", signInfo4);
				jsonRequest.put("RND_CODE4", randomString4);

				// Debug builds leave OS_TYPE out entirely rather than sending another value.
				if (!AppConfig.debugEnabled) {
					jsonRequest.put("OS_TYPE", "android");
				}

				jsonRequest.put("IP_ADDRESS",
						AndroidUtil.getIp(this.activity.activity));
				jsonRequest.put("USER_ID",
						this.activity.username);

				// The password is read through vo.getData() and kept in encryptedPassword, which
				// LoginResponseHandler hands on for status 2 and 3.
				this.activity.encryptedPassword = this.activity.passwordEdit
						.getValue(vo.getData());
				jsonRequest.put("USER_PSW",
						this.activity.encryptedPassword);

				jsonRequest.put("KHHB", "01");

				jsonRequest.put("DEVICE_TYPE", Build.MODEL);
				jsonRequest.put("DEVICE_UUID",
						AndroidUtil.getDeviceId(this.activity.activity));

				// IMG_CODE is sent only while the captcha row is visible; MenuMessageHandler codes
				// 5 and 6 control that row.
				if (this.activity.codeLayout.getVisibility() == View.VISIBLE) {
					jsonRequest.put("IMG_CODE",
							this.activity.codeEdit.getText().toString());
				}

				// An exception thrown by requestLogin itself skips the clear below and goes to the
				// catch.
				this.activity.requestLogin(jsonRequest.toString());
				// 清空密码输入框
				this.activity.passwordEdit.clear();
			} catch (Exception e) {
				// A failure before requestLogin sends no request: the user is told as for missing
				// data, and the password field keeps its contents for another try.
				e.printStackTrace();
				this.activity.showToastById(R.string.plase_open_network2);
				this.activity.hideLoading();
			}
		} else {
			this.activity.showToastById(R.string.plase_open_network2);
			this.activity.hideLoading();
		}
	}
}
