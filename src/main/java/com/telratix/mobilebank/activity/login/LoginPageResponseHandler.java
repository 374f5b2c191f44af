/*
 * Handles the reply to the login request made from LoginActivity. On failure it refreshes the
 * captcha and shows the message. On success it saves or blanks the remembered user name, stores
 * the LoginVo in UserSession, and routes on its STATUS. The routes are: finish with a result, open
 * account protection, open a web page, or do nothing. onFinish always hides the loading indicator
 * that the request started.
 */
package com.telratix.mobilebank.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.entitiy.login.LoginVo;
import com.telratix.mobilebank.prefs.PreferenceUtil;
import com.brinevik.service.APPResponseHandler;
import com.brinevik.service.ServiceCode;

final class LoginPageResponseHandler extends APPResponseHandler {
    final LoginActivity activity;

    /**
     * clazz is handed unchanged to APPResponseHandler. onSuccess casts its result to LoginVo, so
     * the caller passes that type.
     */
    LoginPageResponseHandler(LoginActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    /**
     * Any code other than "-999" clears the captcha answer, loads a new image and shows the
     * captcha row; the message is shown in every case.
     */
    @Override
    public final void onFailure(String code, String message) {
        // The comparison is exact and case sensitive; only the literal "-999" skips the captcha
        // reset.
        if (!code.equals("-999")) {
            this.activity.codeEdit.setText("");
            // The new image comes from ImageCodeRefreshTask posted on loginHandler, so it runs
            // after this callback returns, in the order posted before message 1.
            this.activity.loginHandler.post(new ImageCodeRefreshTask(this.activity));
            this.activity.loginHandler.sendEmptyMessage(1);
        }

        this.activity.showToast(message);
    }

    /**
     * Ends the loading indicator for both success and failure.
     */
    @Override
    public final void onFinish() {
        this.activity.hideLoading();
        super.onFinish();
    }

    @Override
    public final void onSuccess(Object result) {
        LoginVo loginVo = (LoginVo)result;
        // The remembered user name is saved or blanked before the status is checked, so any
        // successful reply updates it.
        if (this.activity.rememberCheck.isChecked()) {
            PreferenceUtil.putSecureString("USERNAME", this.activity.phone);
        } else {
            PreferenceUtil.putSecureString("USERNAME", "");
        }

        // Stored before branching so AccountProtectActivity can read it for statuses 2 and 3.
        UserSession.getInstance().setLoginVo(loginVo);
        // Only status "1" marks the session logged in and closes this screen with a result; other
        // statuses leave it open.
        if (loginVo.getSTATUS().equalsIgnoreCase("1")) {
            UserSession.getInstance().setLoggedIn(true);
            // The result intent returns the caller's callBack under "CallBack". gesturePwdKey is
            // read back from the LoginVo stored just above, so that store must come first.
            this.activity.syncCookies();
            this.activity.intent.putExtra("CallBack", this.activity.callBack);
            this.activity.setResult(Activity.RESULT_OK, this.activity.intent);
            AppConfig.gesturePwdKey = UserSession.getInstance().getLoginVo().getSJHM();
            this.activity.finish();
        } else if (loginVo.getSTATUS().equalsIgnoreCase("3")) {
            // Statuses 3 and 2 build the same AccountProtectActivity intent, differing only in the
            // status number. The reply arrives under requestCodeAccountProtect.
            this.activity.intent =
                    new Intent(this.activity.activity, AccountProtectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("status", 3);
            bundle.putString("pwd", this.activity.encryptedPassword);
            this.activity.intent.putExtras(bundle);
            this.activity.startActivityForResult(this.activity.intent, AppConfig.requestCodeAccountProtect);
        } else if (!loginVo.getSTATUS().equalsIgnoreCase("4")
                && !loginVo.getSTATUS().equalsIgnoreCase("005")) {
            if (loginVo.getSTATUS().equalsIgnoreCase("2")) {
                this.activity.intent =
                        new Intent(this.activity.activity, AccountProtectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("status", 2);
                bundle.putString("pwd", this.activity.encryptedPassword);
                this.activity.intent.putExtras(bundle);
                this.activity.startActivityForResult(this.activity.intent, AppConfig.requestCodeAccountProtect);
            } else if (loginVo.getSTATUS().equalsIgnoreCase("9090")) {
                // Status 9090 opens the page with change=1 and an empty title. It uses
                // startActivity, so nothing returns to this screen.
                this.activity.intent =
                        new Intent(this.activity.activity, BankWebActivity.class);
                this.activity.intent.putExtra("PAGEURL",
                        ServiceCode.getURL("/page/13/1302.html?change=1"));
                this.activity.intent.putExtra("PAGETITLE", "");
                this.activity.startActivity(this.activity.intent);
            }
        }
    }
}
