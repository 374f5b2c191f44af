/*
 * After the signing codes arrive, signs each of the four codes with its own fresh random string
 * and sends the account-protection login. The signatures and random strings are written into the
 * activity's shared requestParams object. They sit beside user fields read from the session
 * LoginVo, the activity's verifyCode and its encryptedPassword. The whole object is then
 * serialized and passed to activity.login. Because put replaces existing keys, a repeated success
 * overwrites the earlier values in requestParams rather than adding to them.
 */
package com.telratix.mobilebank.activity.login;

import com.telratix.mobilebank.app.MBApplication;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.entitiy.code.CodeVo;
import com.brinevik.mbank.util.security.CryptoUtil;
import com.brinevik.service.APPResponseHandlerForNoStatus;
import com.brinevik.utils.RandomString;

import org.json.JSONException;

final class AccountProtectSignHandler extends APPResponseHandlerForNoStatus {
    final AccountProtectActivity activity;

    AccountProtectSignHandler(AccountProtectActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
    }

    /**
     * A failure leaves requestParams untouched and sends no login.
     */
    @Override
    public final void onFailure(String code, String message) {
    }

    @Override
    public final void onSuccess(Object result) {
        CodeVo codeVo = (CodeVo)result;

        try {
            // Each random string is 16 characters long and is used once. For example, rnd1 goes
            // into sign1 and is also sent as RND_CODE1, so every signature travels beside the
            // exact string it was made from.
            String rnd1 = RandomString.generateRandomString(16);
            String rnd2 = RandomString.generateRandomString(16);
            String rnd3 = RandomString.generateRandomString(16);
            String rnd4 = RandomString.generateRandomString(16);
            String sign1 = CryptoUtil.sign(MBApplication.instance, codeVo.getCode1(), rnd1);
            String sign2 = CryptoUtil.sign(MBApplication.instance, codeVo.getCode2(), rnd2);
            String sign3 = CryptoUtil.sign(MBApplication.instance, codeVo.getCode3(), rnd3);
            String sign4 = CryptoUtil.sign(MBApplication.instance, codeVo.getCode4(), rnd4);
            this.activity.requestParams.put("SIGN_INFO1", sign1);
            this.activity.requestParams.put("RND_CODE1", rnd1);
            this.activity.requestParams.put("SIGN_INFO2", sign2);
            this.activity.requestParams.put("RND_CODE2", rnd2);
            this.activity.requestParams.put("SIGN_INFO3", sign3);
            this.activity.requestParams.put("RND_CODE3", rnd3);
            this.activity.requestParams.put("SIGN_INFO4", sign4);
            this.activity.requestParams.put("RND_CODE4", rnd4);
            this.activity.requestParams.put("OS_TYPE", "android");
            this.activity.requestParams.put("KHHB", "01");
            // dynamicPwd takes the activity's verifyCode field as it stands when the signing codes
            // arrive.
            this.activity.requestParams.put("dynamicPwd", this.activity.verifyCode);
            // Relies on the LoginVo stored by LoginPageResponseHandler, which saves it before opening
            // this activity for statuses 2 and 3.
            this.activity.requestParams.put("DEVICE_TYPE", UserSession.getInstance().getLoginVo().getDEVICE_TYPE());
            this.activity.requestParams.put("DEVICE_UUID", UserSession.getInstance().getLoginVo().getDEVICE_UUID());
            this.activity.requestParams.put("MBKHH", UserSession.getInstance().getLoginVo().getMBKHH());
            this.activity.requestParams.put("SJHM", UserSession.getInstance().getLoginVo().getSJHM());
            this.activity.requestParams.put("USER_ID", UserSession.getInstance().getLoginVo().getUSER_ID());
            this.activity.requestParams.put("USER_PSW", this.activity.encryptedPassword);
            this.activity.requestParams.put("flagPassword", UserSession.getInstance().getLoginVo().getFlagpassword());
            // Sending comes last, after every key is set. A JSONException from any put skips the
            // login and is only printed.
            this.activity.login(this.activity.requestParams.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
