/*
 * Second step of the Web99Activity login: it receives an EncryptDateVo, builds the JSON login
 * request and hands it to activity.login. The CodeVo from the key response supplies four values,
 * each signed together with its own fresh random string. The password field is turned into its
 * submitted form using vo.getData(), kept on the activity for LoginResponseHandler, and then
 * cleared. A failure shows the server message and hides the loading indicator.
 */
package com.telratix.mobilebank.activity.web;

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

/**
 * 登录提交数据处理
 */
final class LoginSubmitHandler extends APPResponseHandler {
    LoginSubmitHandler(Web99Activity activity, Class cls, CodeVo codeVo) {
        super(cls);
        this.activity = activity;
        this.codeVo = codeVo;
    }

    private final Web99Activity activity;
    private final CodeVo codeVo;

    @Override
    public final void onFailure(String code, String msg) {
        activity.showToast(msg);
        activity.hideLoading();
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }

    @Override
    public final void onSuccess(Object data) {
        EncryptDateVo vo = (EncryptDateVo) data;

        JSONObject jsonObject = new JSONObject();
        try {
            // Each signature pairs one CodeVo value with its own 16-character random string, and
            // both are sent together as SIGN_INFOn and RND_CODEn.
            String randomCode1 = RandomString.generateRandomString(16);
            String randomCode2 = RandomString.generateRandomString(16);
            String randomCode3 = RandomString.generateRandomString(16);
            String randomCode4 = RandomString.generateRandomString(16);
            // 进行签名
            String signInfo1 = CryptoUtil.sign(MBApplication.instance, codeVo.getCode1(), randomCode1);
            String signInfo2 = CryptoUtil.sign(MBApplication.instance, codeVo.getCode2(), randomCode2);
            String signInfo3 = CryptoUtil.sign(MBApplication.instance, codeVo.getCode3(), randomCode3);
            String signInfo4 = CryptoUtil.sign(MBApplication.instance, codeVo.getCode4(), randomCode4);

            jsonObject.put("SIGN_INFO1", signInfo1);
            jsonObject.put("RND_CODE1", randomCode1);
            jsonObject.put("SIGN_INFO2", signInfo2);
            jsonObject.put("RND_CODE2", randomCode2);
            jsonObject.put("SIGN_INFO3", signInfo3);
            jsonObject.put("RND_CODE3", randomCode3);
            jsonObject.put("SIGN_INFO4", signInfo4);
            jsonObject.put("RND_CODE4", randomCode4);

            // 操作系统默认放android
            jsonObject.put("OS_TYPE", "android");
            // 获取设备IP地址
            jsonObject.put("IP_ADDRESS", AndroidUtil.getIp(activity.activity));
            // 获取用户名和交易密码
            jsonObject.put("USER_ID", activity.phoneNumber);
            jsonObject.put("KHHB", "01");
            // Stored on the activity because LoginResponseHandler later passes it to
            // AccountProtectActivity as the "pwd" extra.
            activity.encryptedPassword = activity.passwordEdit.getValue(vo.getData());
            jsonObject.put("USER_PSW", activity.encryptedPassword);

            jsonObject.put("DEVICE_TYPE", Build.MODEL);
            jsonObject.put("DEVICE_UUID", AndroidUtil.getDeviceId(activity.activity));
            // IMG_CODE is sent only once the captcha row is visible, which Web99Handler does on
            // message 3 after a failed login.
            if (activity.codeLayout.getVisibility() == View.VISIBLE)
            {
                jsonObject.put("IMG_CODE", activity.codeEdit.getText().toString());
            }
            activity.login(jsonObject.toString());
            // The field is cleared only after login has been called; if any earlier step throws,
            // the catch below leaves the field untouched and no request is sent.
            activity.passwordEdit.clear();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
