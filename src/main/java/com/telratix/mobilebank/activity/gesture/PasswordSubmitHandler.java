/*
 * Handles the response to the timestamp request: it passes the response data to pwdEdit.getValue
 * and sends the result as USER_PSW in a JSON string to checkLoginPwd.
 */
package com.telratix.mobilebank.activity.gesture;

import com.telratix.mobilebank.entitiy.login.EncryptDateVo;
import com.brinevik.service.APPResponseHandler;

import org.json.JSONObject;

	/**
	 * 登录密码验证.
	 */
	final class PasswordSubmitHandler  extends APPResponseHandler{
		
		final GestureSettingActivity activity;
		PasswordSubmitHandler(GestureSettingActivity activity,Class clazz)
		{
			super(clazz);
			this.activity= activity;
		}

		@Override
		public void onSuccess(Object response) {
			EncryptDateVo vo=(EncryptDateVo) response;
			JSONObject json=new JSONObject();
			// An exception while building or sending the JSON is only printed, so this path shows
			// no toast and does not hide the loading indicator.
			try {
				json.put("USER_PSW", activity.pwdEdit.getValue(vo.getData()));
				activity.checkLoginPwd(json.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(String code, String msg) {
			activity.showToast(msg);
			// In this handler the loading indicator is hidden only on failure.
			activity.hideLoading();
		}

		@Override
		public void onFinish() {
			super.onFinish();
		}

	}
