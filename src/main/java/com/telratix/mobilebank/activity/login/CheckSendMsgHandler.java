/*
 * Handles the checkSendMsg.do reply sent by AccountProtectActivity for status 3, choosing a path
 * by the STATUS string of the parsed LoginVo. STATUS "1" stores the model in UserSession and
 * returns RESULT_OK. "9999" shows the server message, and "9090" opens a web page. On a transport
 * failure the resend button is re-enabled and the activity stays open.
 */
package com.telratix.mobilebank.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.entitiy.login.LoginVo;
import com.brinevik.service.APPResponseHandler;
import com.brinevik.service.ServiceCode;

final class CheckSendMsgHandler extends APPResponseHandler {
	
	final AccountProtectActivity activity;
	
	CheckSendMsgHandler(AccountProtectActivity activity, Class clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object response) {
		final LoginVo model = (LoginVo) response;
		if (model.getSTATUS().equalsIgnoreCase("1")) {
			
			activity.syncCookies();
			
			Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
			UserSession.getInstance().setLoginVo(model);
			UserSession.getInstance().setLoggedIn(true);
			// The launch intent is reused as the result data, so its original extras go back with
			// PHONENUM.
			activity.intent.putExtra("PHONENUM", model.getSJHM());
			AppConfig.gesturePwdKey = UserSession.getInstance().getLoginVo().getSJHM();
			activity.setResult(Activity.RESULT_OK, activity.intent);
		}else if(model.getSTATUS().equalsIgnoreCase("9999")){
			if (model.getMSG() != null) {
				Toast.makeText(activity, model.getMSG(), Toast.LENGTH_LONG)
						.show();
			}
		}else if(model.getSTATUS().equalsIgnoreCase("9090")){
			// This replaces activity.intent, so the launch intent is not available after this
			// branch.
			activity.intent = new Intent(activity,
					BankWebActivity.class);
			activity.intent.putExtra("PAGEURL", ServiceCode.getURL("/page/13/1302.html?change=1"));
			activity.intent.putExtra("PAGETITLE", "");
			activity.startActivity(activity.intent);
		}
		// Every STATUS, matched or not, closes the screen. Only "1" sets a result, so the other
		// cases give the caller the default RESULT_CANCELED unless a result was set earlier.
		activity.finish();
	}
	
	@Override
	public final void onFailure(String errorCode, String msg) {
		// Stops the countdown and makes the button usable at once so the user can request another
		// code.
		activity.countDownTimer.cancel();
		activity.getMsgButton.setText("重新获取");
		activity.getMsgButton.setBackgroundColor(activity.getResources()
				.getColor(R.color.btn_bule));
		activity.getMsgButton.setClickable(true);
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public final void onFinish() {
		activity.hideKeyboard();
		super.onFinish();
	}
	
}
