/*
 * Handles the login reply for Web99Activity. A failure with any code other than "-999" queues a
 * fresh captcha download and reveals the captcha row; the error toast is shown in every case. A
 * success saves or clears the remembered user name, stores the LoginVo in UserSession and branches
 * on STATUS: "1" completes login, "2" and "3" open AccountProtectActivity, "9090" opens a
 * BankWebActivity page, and "4" or "005" do nothing more.
 */
package com.telratix.mobilebank.activity.web;

import android.content.Intent;
import android.os.Bundle;

import com.telratix.mobilebank.activity.login.AccountProtectActivity;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.entitiy.login.LoginVo;
import com.telratix.mobilebank.prefs.PreferenceUtil;
import com.brinevik.service.APPResponseHandler;
import com.brinevik.service.ServiceCode;

/**
 * 登录结果处理
 */
final class LoginResponseHandler extends APPResponseHandler {
    LoginResponseHandler(Web99Activity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    private final Web99Activity activity;

    @Override
    public final void onFailure(String code, String msg) {
        if (!code.equals("-999"))
        {
            // Both go through loginHandler's queue in order, so the captcha fetch starts before
            // message 3 makes codeLayout visible.
            activity.loginHandler.post(new CaptchaLoadRunnable(activity));
            // 显示验证码
            activity.loginHandler.sendEmptyMessage(3);
        }
        activity.showToast(msg);
    }

    @Override
    public final void onFinish() {
        activity.hideLoading();
        super.onFinish();
    }

    @Override
    public final void onSuccess(Object data) {
        final LoginVo vo = (LoginVo) data;

        if (activity.rememberCheck.isChecked()) {
            PreferenceUtil.putSecureString("USERNAME", activity.phoneNumber);
        } else {
            PreferenceUtil.putSecureString("USERNAME", "");
        }

        // The LoginVo is stored for every status, including those that do not mark the user as
        // logged in.
        UserSession.getInstance().setLoginVo(vo);
        if (vo.getSTATUS().equalsIgnoreCase("1")) {
            UserSession.getInstance().setLoggedIn(true);
            activity.syncCookies();
            AppConfig.gesturePwdKey = UserSession.getInstance().getLoginVo().getSJHM();
            // Example: with callbackName "cb" and SJHM "abc", the script run is
            // javascript:cb('abc').
            activity.doJs("javascript:" + activity.callbackName + "('" + vo.getSJHM() + "')");
        } else if (vo.getSTATUS().equalsIgnoreCase("3")) {
            // Status 3 and status 2 differ only in the status extra; both pass the password value
            // produced in LoginSubmitHandler and expect a result under requestCodeAccountProtect.
            activity.intent = new Intent(activity.activity, AccountProtectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("status", 3);
            bundle.putString("pwd", activity.encryptedPassword);
            activity.intent.putExtras(bundle);
            activity.startActivityForResult(activity.intent, AppConfig.requestCodeAccountProtect);
        } else if (vo.getSTATUS().equalsIgnoreCase("4") || vo.getSTATUS().equalsIgnoreCase("005")) {
            // 不做处理
        } else if (vo.getSTATUS().equalsIgnoreCase("2")) {
            activity.intent = new Intent(activity.activity, AccountProtectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("status", 2);
            bundle.putString("pwd", activity.encryptedPassword);
            activity.intent.putExtras(bundle);
            activity.startActivityForResult(activity.intent, AppConfig.requestCodeAccountProtect);
        } else if (vo.getSTATUS().equalsIgnoreCase("9090")) {
            activity.intent = new Intent(activity.activity, BankWebActivity.class);
            activity.intent.putExtra("PAGEURL", ServiceCode.getURL("/page/13/1302.html?change=1"));
            activity.intent.putExtra("PAGETITLE", "");
            activity.startActivity(activity.intent);
        }
    }

}
