/*
 * Base web screen for pages opened from a URL extra. load builds the SysPlugin bridge, configures
 * the web view and cookies, then queues the URL through doJs. Page scripts reach the title bar
 * through initTitleBar, and taps on the side buttons run the scripts stored in leftJs and rightJs.
 * All web-view work is queued on messageHandler, which subclasses may replace in their
 * constructor.
 */
package com.telratix.mobilebank.activity.web;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.web.PluginInterface;
import com.telratix.mobilebank.web.SysPlugin;
import com.telratix.mobilebank.web.WebViewConfigurer;

import org.apache.commons.lang.StringUtils;

/**
 * 外部链接页面（抽奖、车辆预约、广告等）：extras url、PAGETITLE
 */
public class WebUrlActivity extends BaseActivity implements View.OnClickListener, PluginInterface {
    WebView webView = null;
    TextView titleText;
    TextView rightText;
    View leftLayout;
    View rightLayout;
    /**
     * Empty means the button closes the screen instead of running a script.
     */
    String leftJs = "";
    String rightJs = "";
    SysPlugin plugin;
    /**
     * Message 0 carries a URL or script to load, and message 1 carries title-bar JSON.
     */
    Handler messageHandler;

    public WebUrlActivity() {
        messageHandler = new WebUrlHandler(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_9ge;
    }

    @Override
    public final void initViews() {
        webView = (WebView) findViewById(R.id.web9ge);
        titleText = (TextView) findViewById(R.id.middleHeadTv);
        rightText = (TextView) findViewById(R.id.rightTv);
        leftLayout = findViewById(R.id.leftLayout);
        rightLayout = findViewById(R.id.rightLayout);
    }

    @Override
    public void initData() {
        titleText.setText(getIntent().getStringExtra("PAGETITLE"));
        load(getIntent().getStringExtra("url"));
    }

    /**
     * A new SysPlugin is made on every call and exposed as "SysClientJs". An empty url configures
     * everything but loads nothing.
     */
    final void load(String url) {
        plugin = new SysPlugin(activity, this);
        WebViewConfigurer configurer = new WebViewConfigurer(webView, activity, plugin);
        configurer.initWebView();
        configurer.syncCookies(url);
        webView.addJavascriptInterface(plugin, "SysClientJs");
        doJs(url);
    }

    @Override
    public final void initListeners() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than leftLayout is treated as the right button.
        String js = v.getId() == R.id.leftLayout ? leftJs : rightJs;
        // Until the page configures a button, a tap on either side finishes the screen.
        if (StringUtils.isEmpty(js)) {
            finish();
        } else {
            doJs(js);
        }
    }

    @Override
    public void doJs(String js) {
        if (StringUtils.isNotEmpty(js)) {
            messageHandler.sendMessage(messageHandler.obtainMessage(0, js));
        }
    }

    @Override
    public void initTitleBar(String js) {
        // Unlike doJs, the JSON is passed on even when empty; checking it is left to the handler.
        messageHandler.sendMessage(messageHandler.obtainMessage(1, js));
    }

    @Override
    public void gotoOtherWeb(String js) {
        // A target URL or script is loaded in this same web view.
        doJs(js);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void openWaitPanel(String message) {
        showLoadingWithTimeout(message);
    }

    @Override
    public void hideWaitPanel() {
        hideLoading();
    }

    /**
     * The remaining PluginInterface calls do nothing here; subclasses override what they need.
     */
    @Override
    public void openLoginDialog(String js) {
    }

    @Override
    public void updateDigitNumber(StringBuffer sb, int len) {
    }

    @Override
    public void closeLoginDialog() {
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
    public void qrPayInfo(String js) {
    }

    @Override
    public void qrReceiveInfo(String js) {
    }

    @Override
    public void booking(String js) {
    }
}
