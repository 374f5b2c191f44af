/*
 * Hosts a web page whose script asks native code for login through the PluginInterface bridge. If
 * the user is already logged in, openLoginDialog calls the page's callback with the phone number;
 * otherwise loginHandler shows the local login panel. A login tap validates the form, then starts
 * a request chain. prepareLogin and login post the later steps, each with its own reply handler.
 * After success or account protection, the same page callback receives the number.
 */
package com.telratix.mobilebank.activity.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.entitiy.code.CodeVo;
import com.telratix.mobilebank.entitiy.login.EncryptDateVo;
import com.telratix.mobilebank.entitiy.login.LoginVo;
import com.telratix.mobilebank.prefs.PreferenceUtil;
import com.telratix.mobilebank.web.PluginInterface;
import com.telratix.mobilebank.web.SysPlugin;
import com.telratix.mobilebank.web.WebViewConfigurer;
import com.sa.isecurity.plugin.SAEditText;
import com.sa.isecurity.plugin.SAEditTextAttrSet;
import com.brinevik.service.APPRestClient;
import com.brinevik.service.ServiceCode;
import com.brinevik.utils.HttpTools;

import org.apache.commons.lang.StringUtils;

/**
 * "99无限"页面：页面调用isLogin时，未登录则在本页显示登录框，登录成功后回调页面函数callback('手机号')
 */
public class Web99Activity extends BaseActivity implements View.OnClickListener, PluginInterface {
    WebView webView;
    View loginLayout;
    View codeLayout;
    ImageView codeImage;
    Bitmap captchaBitmap;
    /**
     * Every doJs call and panel show or hide goes through this handler as message 0, 1 or 2, so
     * web-view work stays on its thread.
     */
    Handler loginHandler = new Web99Handler(this);
    Handler captchaHandler = new CaptchaImageHandler(this);
    EditText userEdit;
    EditText codeEdit;
    View deleteImage;
    CheckBox rememberCheck;
    SAEditText passwordEdit;
    /**
     * Holds the real number while userEdit may show only a masked form, so the two can differ.
     */
    String phoneNumber = "";
    String callbackName = "";
    /** The password value of the last login, handed to account protection. */
    String encryptedPassword = null;
    Intent intent;
    SysPlugin plugin;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_99;
    }

    @Override
    public final void initViews() {
        webView = (WebView) findViewById(R.id.web99);
        loginLayout = findViewById(R.id.loginLayout);
        codeLayout = findViewById(R.id.codeLayout);
        codeImage = (ImageView) findViewById(R.id.ivCode);
        userEdit = (EditText) findViewById(R.id.edtUser);
        codeEdit = (EditText) findViewById(R.id.edtCode);
        deleteImage = findViewById(R.id.ivDelText);
        rememberCheck = (CheckBox) findViewById(R.id.btnRemember);
        passwordEdit = (SAEditText) findViewById(R.id.edtPsw);
    }

    @Override
    public final void initData() {
        String url = getIntent().getStringExtra("PAGEURL");
        plugin = new SysPlugin(activity, this);
        WebViewConfigurer configurer = new WebViewConfigurer(webView, activity, plugin);
        configurer.initSimpleWebView();
        configurer.syncCookies(url);
        webView.addJavascriptInterface(plugin, "SysClientJs");
        SAEditTextAttrSet attrset = new SAEditTextAttrSet();
        attrset.name = "SA-iSecurity Plugin";
        attrset.softkbdView = 1;
        attrset.softkbdMode = 1;
        attrset.kbdRandom = true;
        attrset.maxLength = 20;
        passwordEdit.clear();
        passwordEdit.initialize(attrset);
        passwordEdit.publicKeyModulus("8175ee00cb73b439790bccb9ab589aad64edce4a01517a945ef94dfe8423323e756dff7e6ec683577ea777f58a5eb206f3c673fba3ed863114c00fc0ac652b71749411ef2781b4ab33faeacc46b7fb64c8299baba9552b8345d3d4f308f5f3f62486106466d2d9e13084955ac4ef46626d0e9d2704db02fee42094089cb8297e");
        String saved = PreferenceUtil.getSecureString("USERNAME");
        // Only an 11-character saved value is restored; for example 12345678901 is shown as
        // 123****8901 with phoneNumber keeping the full value.
        if (StringUtils.isNotEmpty(saved) && saved.length() == 11) {
            phoneNumber = saved;
            userEdit.setText(saved.substring(0, 3) + "****" + saved.substring(7));
            rememberCheck.setChecked(true);
        }
        // The start page goes through doJs, so a missing or empty PAGEURL loads nothing.
        doJs(url);
    }

    @Override
    public final void initListeners() {
        findViewById(R.id.btnLogin).setOnClickListener(this);
        codeImage.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        userEdit.addTextChangedListener(new InputTextWatcher(this));
        userEdit.setOnKeyListener(new MaskedInputKeyListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDelText:
                userEdit.setText("");
                break;
            case R.id.ivCode:
                loginHandler.post(new CaptchaLoadRunnable(this));
                break;
            case R.id.btnLogin:
                String user = userEdit.getText().toString();
                // Text with '*' is still the masked saved number, so phoneNumber keeps the stored
                // value. Any edit that removes the mask replaces it.
                if (!user.contains("*")) {
                    phoneNumber = user;
                }
                // The checks run in order and stop at the first failure: phone length exactly 11,
                // password 6 to 20, then a captcha of at least 4 only while the captcha row is
                // shown.
                int pwdLength = passwordEdit.getText().length();
                if (phoneNumber.length() != 11) {
                    showToast("登录失败，手机号不足11位");
                } else if (pwdLength < 6 || pwdLength > 20) {
                    showToast("用户密码为6到20位数字/字符串");
                } else if (codeLayout.getVisibility() == View.VISIBLE && codeEdit.getText().length() < 4) {
                    showToast("请输入4位验证码");
                } else {
                    showLoadingWithTimeout("正在登录，请稍候...");
                    // First step of the login chain. Its reply is parsed as CodeVo, the type
                    // prepareLogin takes.
                    APPRestClient.post(HttpTools.getHttpsClient(activity), activity, ServiceCode.getURL("/common/notUpdate.do"),
                            "", new CodeResponseHandler(this, CodeVo.class));
                }
                break;
            default:
                break;
        }
    }

    /** 取加密时间数据后提交登录 */
    final void prepareLogin(CodeVo codeVo) {
        // The codeVo from the previous step travels inside LoginSubmitHandler with the
        // EncryptDateVo reply.
        APPRestClient.post(HttpTools.getHttpsClient(activity), activity, ServiceCode.getURL("/common/creatDataTimeMilis.do"),
                "", new LoginSubmitHandler(this, EncryptDateVo.class, codeVo));
    }

    final void login(String json) {
        APPRestClient.post(HttpTools.getHttpsClient(activity), activity, ServiceCode.getURL("/login.do"), json,
                new LoginResponseHandler(this, LoginVo.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 账号保护验证通过后同样回调页面
        if (requestCode == AppConfig.requestCodeAccountProtect && resultCode == RESULT_OK && UserSession.getInstance().isLoggedIn()) {
            syncCookies();
            // The number is placed inside single quotes in the script, so the callback gets it as
            // a string.
            doJs("javascript:" + callbackName + "('" + UserSession.getInstance().getLoginVo().getSJHM() + "')");
        }
    }

    @Override
    public void openLoginDialog(String js) {
        // The name is kept so a later successful login can call the same page function.
        callbackName = js;
        if (UserSession.getInstance().isLoggedIn()) {
            doJs("javascript:" + callbackName + "('" + UserSession.getInstance().getLoginVo().getSJHM() + "')");
        } else {
            // Message 1 on loginHandler is how the panel is shown when no session exists.
            loginHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void closeLoginDialog() {
        loginHandler.sendEmptyMessage(2);
    }

    @Override
    public void doJs(String js) {
        // Empty or null scripts are dropped, so nothing is queued for them.
        if (StringUtils.isNotEmpty(js)) {
            loginHandler.sendMessage(loginHandler.obtainMessage(0, js));
        }
    }

    @Override
    public void openWaitPanel(String message) {
        showLoadingWithTimeout(message);
    }

    @Override
    public void hideWaitPanel() {
        hideLoading();
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * The remaining PluginInterface calls do nothing on this page.
     */
    @Override
    public void updateDigitNumber(StringBuffer sb, int len) {
    }

    @Override
    public void gotoOtherWeb(String js) {
    }

    @Override
    public void showNumberKeyBoard(String cks) {
    }

    @Override
    public void showMoneyKeyBoard(String cks) {
    }

    @Override
    public void closeKeyBoard() {
    }

    @Override
    public void closeSysKeyBoard() {
    }

    @Override
    public void openFunctionButton(String js) {
    }

    @Override
    public void openTelList(String js) {
    }

    @Override
    public void initTitleBar(String js) {
    }

    @Override
    public void qrPayInfo(String js) {
    }

    @Override
    public void qrReceiveInfo(String js) {
    }

    @Override
    public void booking(String js) {
    }
}
