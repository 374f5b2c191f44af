/*
 * Hosts a single web page. initData reads the PAGEURL extra and builds one SysPlugin bound to this
 * activity. It configures the WebView through WebViewConfigurer and exposes the plugin to page
 * scripts as SysClientJs, then queues the first load. Page requests come back through the
 * PluginInterface callbacks: only the wait-panel pair, doJs and the login result act here, and the
 * rest are empty. Every load or script run is a what=0 message posted to ShopUrlHandler, never a
 * direct WebView call.
 */
package com.telratix.mobilebank.activity.web;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.web.PluginInterface;
import com.telratix.mobilebank.web.SysPlugin;
import com.telratix.mobilebank.web.WebViewConfigurer;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class BankShopActivity extends BaseActivity implements PluginInterface {

    WebView webView = null;
    SysPlugin plugin;
    WebViewConfigurer webHelper;
    /**
     * Built during field initialisation, so it already exists when initData calls doJs for the
     * first URL.
     */
    Handler handler = new ShopUrlHandler(this);

    @Override
    public final int getLayoutId() {
        return R.layout.activity_99;
    }

    @Override
    public final void initViews() {
        webView = (WebView) findViewById(R.id.web99);
    }

    @Override
    public final void initData() {
        // A missing extra gives null, which doJs ignores, so nothing is loaded.
        String url = this.getIntent().getStringExtra("PAGEURL");
        activity = this;
        // The same plugin instance goes to the configurer and to the script interface, so both
        // report back to this activity.
        plugin = new SysPlugin(activity, this);
        webHelper = new WebViewConfigurer(webView, activity, plugin);
        webHelper.initSimpleWebView();
        // Registered after the view is configured and before the first load is queued, so scripts
        // on the first page can reach SysClientJs.
        webView.addJavascriptInterface(plugin, "SysClientJs");
        doJs(url);
    }

    @Override
    public void booking(String message) {
    }

    @Override
    public void close() {

    }

    @Override
    public void closeKeyBoard() {

    }

    @Override
    public void closeLoginDialog() {

    }

    @Override
    public void closeSysKeyBoard() {
    }

    @Override
    public final void initListeners() {
    }

    @Override
    public void doJs(String url) {
        // Null and empty strings are dropped here, so callers may pass an unset callback without
        // effect.
        if (!StringUtils.isEmpty(url)) {
            Message message = handler.obtainMessage();
            message.what = 0;
            message.obj = url;
            handler.sendMessage(message);
        }
    }

    @Override
    public void gotoOtherWeb(String url) {

    }

    @Override
    public void hideWaitPanel() {
        hideLoading();
    }

    @Override
    public void initTitleBar(String json) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2006 with RESULT_OK is handled; the page's callback name comes back in
        // the CallBack extra.
        if ((requestCode == 2006) && resultCode == RESULT_OK) {
            String jsfunc = data.getStringExtra("CallBack");
            String loginInfo = "{\"login_status\":\"Y\",\"req_session_id\":" + JSONObject.quote(UserSession.getInstance().getLoginVo().getSessionid()) + "}";
            doJs("javascript:" + jsfunc + "(" + JSONObject.quote(loginInfo) + ")");
        }
    }

    @Override
    public void openFunctionButton(String message) {

    }

    @Override
    public void openLoginDialog(String url) {

    }

    @Override
    public void openTelList(String json) {

    }

    @Override
    public void openWaitPanel(String message) {

        // A page request for the wait panel goes straight to the base activity's timed loading
        // indicator; hideWaitPanel above closes it.
        showLoadingWithTimeout(message);
    }

    @Override
    public void qrPayInfo(String callback) {

    }

    @Override
    public void qrReceiveInfo(String callback) {
    }

    @Override
    public void showMoneyKeyBoard(String text) {
    }

    @Override
    public void showNumberKeyBoard(String data) {

    }

    @Override
    public void updateDigitNumber(StringBuffer currentStr, int length) {
    }
}
