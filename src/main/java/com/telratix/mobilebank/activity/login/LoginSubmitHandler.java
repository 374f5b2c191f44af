/*
 * Handles the reply that carries key data for the password and, on success, builds and sends the
 * ordinary login request. It signs each of the four codes from the CodeVo given at construction
 * with a fresh 16-character random string and adds device and user fields. It reads the password
 * from passwordEdit using the returned data, and adds the captcha text only while the captcha row
 * is visible. On failure, or when the reply has no data, resetImageCode is called and the loading
 * indicator is hidden.
 */
package com.telratix.mobilebank.activity.login;

import android.os.Build;
import android.view.View;

import com.telratix.mobilebank.app.MBApplication;
import com.telratix.mobilebank.entitiy.code.CodeVo;
import com.telratix.mobilebank.entitiy.login.EncryptDateVo;
import com.brinevik.mbank.util.security.CryptoUtil;
import com.brinevik.service.APPResponseHandler;
import com.brinevik.utils.RandomString;
import com.brinevik.utils.brinevik.AndroidUtil;

import org.json.JSONObject;

final class LoginSubmitHandler extends APPResponseHandler {
    final LoginActivity activity;
    /**
     * These signing codes were fetched before this request, and each login attempt uses the codes
     * its handler was built with.
     */
    private final CodeVo codeVo;

    LoginSubmitHandler(LoginActivity activity, Class clazz, CodeVo codeVo) {
        super(clazz);
        this.activity = activity;
        this.codeVo = codeVo;
    }

    @Override
    public final void onFailure(String code, String message) {
        LoginActivity.resetImageCode(this.activity);
        this.activity.hideLoading();
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }

    @Override
    public final void onSuccess(Object result) {
        EncryptDateVo encryptDateVo = (EncryptDateVo)result;
        // Without key data the password cannot be read, so the captcha is reset, the loading
        // indicator ends and no login is sent.
        if (encryptDateVo.getData() != null) {
            try {
                JSONObject params = new JSONObject();
                // A new JSONObject is built for every attempt, unlike the shared requestParams of
                // the protection screen, so no keys carry over between attempts.
                String rnd1 = RandomString.generateRandomString(16);
                String rnd2 = RandomString.generateRandomString(16);
                String rnd3 = RandomString.generateRandomString(16);
                String rnd4 = RandomString.generateRandomString(16);
                String sign1 = CryptoUtil.sign(MBApplication.instance, this.codeVo.getCode1(), rnd1);
                String sign2 = CryptoUtil.sign(MBApplication.instance, this.codeVo.getCode2(), rnd2);
                String sign3 = CryptoUtil.sign(MBApplication.instance, this.codeVo.getCode3(), rnd3);
                String sign4 = CryptoUtil.sign(MBApplication.instance, this.codeVo.getCode4(), rnd4);
                params.put("SIGN_INFO1", sign1);
                params.put("RND_CODE1", rnd1);
                params.put("SIGN_INFO2", sign2);
                params.put("RND_CODE2", rnd2);
                params.put("SIGN_INFO3", sign3);
                params.put("RND_CODE3", rnd3);
                params.put("SIGN_INFO4", sign4);
                params.put("RND_CODE4", rnd4);
                params.put("OS_TYPE", "android");
                params.put("IP_ADDRESS", AndroidUtil.getIp(this.activity.activity));
                params.put("USER_ID", this.activity.phone);
                // The password value depends on the returned data; it is also kept in the activity.
                String encryptedPassword = this.activity.passwordEdit.getValue(encryptDateVo.getData());
                this.activity.encryptedPassword = encryptedPassword;
                params.put("USER_PSW", encryptedPassword);
                params.put("KHHB", "01");
                params.put("DEVICE_TYPE", Build.MODEL);
                params.put("DEVICE_UUID", AndroidUtil.getDeviceId(this.activity.activity));
                // IMG_CODE is sent only when the captcha row is visible, which LoginUiHandler
                // switches with messages 1 and 2.
                if (this.activity.codeLayout.getVisibility() == View.VISIBLE) {
                    params.put("IMG_CODE", this.activity.codeEdit.getText().toString());
                }

                this.activity.login(params.toString());
                // The password field is cleared only after login has been called. If any step
                // above throws, the field keeps its contents and only the loading indicator is
                // hidden.
                this.activity.passwordEdit.clear();
            } catch (Exception e) {
                e.printStackTrace();
                this.activity.hideLoading();
            }
        } else {
            LoginActivity.resetImageCode(this.activity);
            this.activity.hideLoading();
        }
    }
}
