/*
 * Handles the login.do reply for AccountProtectActivity.login by the STATUS string of the parsed
 * LoginVo. "1" logs the user in and returns RESULT_OK. "3", "005" and "2" show the server message
 * and keep the screen open. "9999" shows the message if there is one and closes. "9090" logs in,
 * opens the password-change page and closes. A transport failure re-enables the resend button, and
 * onFinish hides the keyboard after each reply.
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

final class LoginResponseHandler extends APPResponseHandler {
	
	final AccountProtectActivity activity;
	
	LoginResponseHandler(AccountProtectActivity activity, Class clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object response) {
		final LoginVo model = (LoginVo) response;
		// 登录成功
		if (model.getSTATUS().equalsIgnoreCase("1")) {
			activity.syncCookies(); 
			UserSession.getInstance().setLoginVo(model);// 设置登陆数据
			UserSession.getInstance().setLoggedIn(true);
			// RESULT_OK carries no data here, unlike the checkSendMsg path, which returns the
			// launch intent with PHONENUM.
			activity.setResult(Activity.RESULT_OK);
			AppConfig.gesturePwdKey = UserSession.getInstance().getLoginVo().getSJHM();
			activity.finish();
		} else if (model.getSTATUS().equalsIgnoreCase("3")) {
			// These three statuses leave the screen open, so the user can re-enter the code.
			Toast.makeText(activity, model.getMSG().toString(), Toast.LENGTH_LONG).show();
		} else if (model.getSTATUS().equalsIgnoreCase("005")) {
			Toast.makeText(activity, model.getMSG().toString(), Toast.LENGTH_LONG).show();
		} else if (model.getSTATUS().equalsIgnoreCase("2")) {
			Toast.makeText(activity, model.getMSG().toString(), Toast.LENGTH_LONG).show();
		}else if(model.getSTATUS().equalsIgnoreCase("9999")){
			if (model.getMSG() != null) {
				Toast.makeText(activity, model.getMSG(), Toast.LENGTH_LONG)
						.show();
			}
    		// Closes without setting a result, so the caller sees RESULT_CANCELED unless one was
    		// set earlier.
    		activity.finish();
		}else if(model.getSTATUS().equalsIgnoreCase("9090")){
			activity.showLongToast("您的密码过于简单，请重新修改");
			// The session is marked logged in before the password-change page opens, so that page
			// runs as an authenticated user.
			UserSession.getInstance().setLoggedIn(true);
			UserSession.getInstance().setLoginVo(model);// 设置登陆数据
			activity.syncCookies(); 
			activity.intent = new Intent(activity,
					BankWebActivity.class);
			activity.intent.putExtra("PAGEURL", ServiceCode.getURL("/page/13/1302.html?change=1"));
			activity.intent.putExtra("PAGETITLE", "");
			activity.startActivity(activity.intent);
			activity.finish();
		}
	}
	
	@Override
	public final void onFailure(String errorCode, String msg) {
		// Same reset as CheckSendMsgHandler: stop the countdown and re-enable the resend button.
		activity.countDownTimer.cancel();
		activity.getMsgButton.setText("重新获取");
		activity.getMsgButton.setBackgroundColor(activity.getResources()
				.getColor(R.color.btn_bule));
		activity.getMsgButton.setClickable(true);
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public final void onFinish() {
		// Runs after every reply, success or failure, before the base class's own finishing step.
		activity.hideKeyboard();
		super.onFinish();
	}

}
