/*
 * Hosts a web page under a native title bar and bridges page scripts to native screens. Scripts
 * call in through SysClientJs and ProxyBridge and reach the PluginInterface methods below. Each
 * URL or script to run is posted by doJs as a what=0 message to BankWebHandler, and title-bar JSON
 * is posted as what=1. Results from launched screens (NFC, function button, contacts) come back in
 * onActivityResult and are turned into javascript: calls. A URL containing wallet.html turns on
 * wallet mode, which ties CardReader foreground dispatch to onResume/onPause. The TimeoutTimer
 * started in initData is cancelled when the page reports its title bar or hides the wait panel, or
 * on pause.
 */
package com.telratix.mobilebank.activity.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.activity.contact.ContactActivity;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.entitiy.bank.NodeDetailVo;
import com.telratix.mobilebank.entitiy.qr.QrVo;
import com.telratix.mobilebank.web.PluginInterface;
import com.telratix.mobilebank.web.SysPlugin;
import com.telratix.mobilebank.web.WebViewConfigurer;
import com.sa.isecurity.plugin.SAKeyBoard;
import com.sa.isecurity.plugin.SAWebProxyBridge;
import com.brinevik.log.Logger;
import com.brinevik.nfc.CardReader;
import com.brinevik.utils.brinevik.AndroidUtil;
import com.brinevik.widget.keyboard.KeyBoardListener;
import com.brinevik.widget.keyboard.NumberKeyBoard;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"NewApi"})
public class BankWebActivity extends BaseActivity implements View.OnClickListener, PluginInterface, KeyBoardListener {
    private boolean walletMode;
    private boolean cardReady;
    private CardReader cardReader;
    private Intent newIntent;
    TextView titleText = null;
    RelativeLayout leftLayout;
    RelativeLayout rightLayout;
    private TextView rightText;
    WebView webView = null;
    private String userName = null;
    private String account = null;
    private String extraValue = null;
    NumberKeyBoard keyBoard;
    SAKeyBoard secureKeyBoard = null;
    // Started in initData; every later cancel call assumes initData has run.
    private TimeoutTimer waitTimer = null;

    private boolean firstLoad = true;

    private String pageUrl = "";
    SysPlugin plugin;
    Handler messageHandler = new BankWebHandler(this);
    TextView rightButtonText;
    String dataId;
    String dataCallback;
    String contactCallback;

    private ImageView ignoreIcon;//隐藏键盘图标
    String leftJs = "";
    String rightJs = "";
    String lastDigits = "";
    String noBack = "";

    // Uses the static AppConfig.lastTime, so the throttle is shared with every other caller. The
    // time is updated on every call, even a rejected one. With a 500 ms delay, taps 300 ms apart
    // are all rejected after the first, because each tap moves the reference time forward.
    private static boolean isFastClick() {
        long curTime = System.currentTimeMillis();
        boolean fast;
        if (curTime - AppConfig.lastTime > AppConfig.tickDelay) {
            AppConfig.lastTime = curTime;
            fast = false;
        } else {
            AppConfig.lastTime = curTime;
            fast = true;
        }
        return fast;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_bankweb;
    }

    public final void setCardReady(boolean cardReady) {
        this.cardReady = cardReady;
    }

    @Override
    public final void initViews() {
        leftLayout = ((RelativeLayout) findViewById(R.id.leftLayout));
        rightLayout = ((RelativeLayout) findViewById(R.id.rightLayout));
        rightText = ((TextView) findViewById(R.id.rightTv));
        rightButtonText = ((TextView) findViewById(R.id.rightTv2));
        titleText = ((TextView) findViewById(R.id.middleHeadTv));
        webView = ((WebView) findViewById(R.id.webview));
        ignoreIcon =((ImageView) findViewById(R.id.ivIgnore));
        // Created once here and reused by both keyboard modes; its contents live in the static
        // NumberKeyBoard buffers set by the show methods.
        keyBoard = new NumberKeyBoard(activity, this, "11");
    }

    @Override
    public void booking(String message) {
        // The institution number and name come from the launching intent, not from the page
        // message.
        String no = getIntent().getStringExtra("number");
        String name = getIntent().getStringExtra("institution");
        String callback;
        try {
            JSONObject json = new JSONObject(message);
            callback = json.optString("callback");

            NodeDetailVo vo = new NodeDetailVo();
            vo.setJGBH(no);
            vo.setJGMC(name);

            // The page supplies a template and every "@" in it becomes the serialized
            // NodeDetailVo. If the message is not valid JSON, only the stack trace is printed and
            // no script runs.
            doJs("javascript:" + callback.replace("@", new Gson().toJson(vo)));


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void initData() {

        // The loading panel and timer start before anything else, so the page has a bounded time
        // to report back through initTitleBar or hideWaitPanel.
        showLoadingWithTimeout("");
        waitTimer = new TimeoutTimer(BankWebActivity.this);
        waitTimer.start();
        rightText.setVisibility(View.GONE);
        rightButtonText.setVisibility(View.VISIBLE);

        activity = this;
        titleText.setText(getIntent().getStringExtra("PAGETITLE"));
        // Any non-null value, even an empty string, disables the back key in onBackPressed.
        noBack = getIntent().getStringExtra("noBack");
        pageUrl = getIntent().getStringExtra("PAGEURL");
        userName = getIntent().getStringExtra("name");
        account = getIntent().getStringExtra("account");
        plugin = new SysPlugin(activity, this);


        /**
         * webview设置和js插件类加载
         */
        webView.addJavascriptInterface(new SysPlugin(activity, this), "SysClientJs");
        // Scripts reach a separate SysPlugin instance from the plugin field, which is the one
        // given to the configurer and used for card queries.
        webView.addJavascriptInterface(new SAWebProxyBridge(this, webView), "ProxyBridge");//安全键盘相关的操作

        WebViewConfigurer webConfigurer = new WebViewConfigurer(webView, activity, plugin);
        webConfigurer.initWebView();
        // Cookies for the page URL are synced before the load is queued.
        webConfigurer.syncCookies(pageUrl);
        // An empty PAGEURL makes doJs finish the activity straight away.
        doJs(pageUrl);
        /**
         * 是否显示进度条
         * 是否加载钱包体系标识
         */
        if (this.getIntent().getStringExtra("NOPROGRESS") != null && this.getIntent().getStringExtra("NOPROGRESS").equals("1")) {
            waitTimer.cancel();
            hideLoading();
        }
        if (StringUtils.contains(pageUrl, "wallet.html")) {
            walletMode = true;
        }
        if (walletMode) {
            cardReader = new CardReader(this);
            // Replays the launching intent, but onNewIntent only queries the card if
            // setCardReady(true) was called beforehand.
            onNewIntent(this.getIntent());
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void closeKeyBoard() {
        if (keyBoard != null) {
            keyBoard.hide();
        }
    }

    @Override
    public void closeLoginDialog() {
    }

    @Override
    public void closeSysKeyBoard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the system keyboard only when it was not opened explicitly by the
        // user.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public final void initListeners() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        ignoreIcon.setOnClickListener(this);
    }

    @Override
    public void doJs(String url) {
        Logger.log("doJs", "js:" + url);
        // Unlike a plain load request, an empty string closes the screen. An unset leftJs or
        // rightJs therefore makes the title-bar buttons finish the activity.
        if(StringUtils.isEmpty(url)){
            finish();
        }else {
            Message message = messageHandler.obtainMessage();
            message.what = 0;
            message.obj = url;
            messageHandler.sendMessage(message);
        }
    }

    @Override
    public void gotoOtherWeb(String url) {
        Intent intent = new Intent(this, WebUrlActivity.class);
        intent.putExtra("url", url);
        this.startActivity(intent);
    }

    @Override
    public void hideWaitPanel() {
        waitTimer.cancel();
        hideLoading();
    }

    @Override
    public void initTitleBar(String json) {
        waitTimer.cancel();
        // what=1 tells the handler that obj is title-bar JSON rather than a URL or script.
        Message message = new Message();
        message.what = 1;
        message.obj = json;
        messageHandler.sendMessage(message);
    }

    public final Intent getNewIntent() {
        return newIntent;
    }

    public final CardReader getCardReader() {
        return cardReader;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The NFC branch passes the NFCDATA text to NFCCALLBACK as one quoted string argument.
        if (requestCode == 2004) {
            if (resultCode == RESULT_OK) {
                String callback = data.getStringExtra("NFCCALLBACK");
                String jsonStr = data.getStringExtra("NFCDATA");
                String dataSrc = "{\"STATUS\":true,\"data\":";
                String dataDest = dataSrc + jsonStr + "}";
                doJs("javascript:" + callback + "(" + JSONObject.quote(jsonStr) + ")");
            }
        } else if (requestCode == AppConfig.requestCodeFunctionButton) {
            if (resultCode == Activity.RESULT_OK) {

                String func = data.getStringExtra("func");
                doJs("javascript:" + func);
            }
        } else if (requestCode == AppConfig.requestCodeContact) {
            if (resultCode == Activity.RESULT_OK) {
                String phone = data.getStringExtra("contact");

                // contactCallback was stored by openTelList; every "@" in it becomes the quoted
                // phone, so "setPhone(@)" with 123 gives javascript:setPhone("123").
                doJs("javascript:" + contactCallback.replace("@", JSONObject.quote(phone)));
            }
        }
    }

    @Override
    public void onBackPressed() {
        if(noBack==null){
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftLayout:
                // Only the left button is throttled; it also closes both the custom and the system
                // keyboards after queuing leftJs.
                if (isFastClick() == false) {
                    doJs(leftJs);
                    closeKeyBoard();
                    closeSysKeyBoard();
                }
                break;
            case R.id.rightLayout:
                doJs(rightJs);
                break;
            case R.id.ivIgnore:
                closeKeyBoard();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Pending what=0 loads are dropped so no queued script runs against a destroyed activity.
        messageHandler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Card queries only happen in wallet mode and after setCardReady(true); the intent is kept
        // for getNewIntent.
        if (walletMode && cardReady) {
            newIntent = intent;
            plugin.queryCardInfo(newIntent, cardReader);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (walletMode) {
            // Foreground dispatch is paired with the enable call in onResume, so NFC tags reach
            // this activity only while it is in front.
            cardReader.disableForegroundDispatch();
        }
        waitTimer.cancel();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (walletMode)
            cardReader.enableForegroundDispatch();
        // AppConfig.loadTimedOut is a static flag; a value of 1 reloads the page on return, and it
        // is always reset to 0 afterwards.
        if (AppConfig.loadTimedOut == 1) {
            webView.reload();
        }
        AppConfig.loadTimedOut = 0;
    }

    @Override
    public void openFunctionButton(String message) {
        if (isFastClick() == false) {
            Intent intent = new Intent(activity, WebFunctionBtnActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("json", message);
            intent.putExtras(bundle);
            // The button JSON is passed on under "json"; the chosen "func" returns through
            // onActivityResult and is run as a script.
            startActivityForResult(intent, AppConfig.requestCodeFunctionButton);
        }
    }

    @Override
    public void openLoginDialog(String url) {
    }

    @Override
    public void openTelList(String json) {

        try {
            JSONObject jsonObj = new JSONObject(json);
            // The callback is saved before the contact screen opens, because the result arrives
            // later in onActivityResult. On a JSON error the screen is not opened.
            contactCallback=jsonObj.optString("callback");

            Intent intent=new Intent(activity,ContactActivity.class);
            startActivityForResult(intent,AppConfig.requestCodeContact);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openWaitPanel(String message) {
        showLoadingWithTimeout(message);
    }

    @Override
    public void qrPayInfo(String callback) {
        // Name and account come from the launching intent and are each quoted into JSON. The whole
        // object is then quoted again as one string argument for the page callback.
        String payInfo = "{\"ACCT_NAME\":" + JSONObject.quote(userName) + ",\"ACCT_NO\":" + JSONObject.quote(account) + "}";
        doJs("javascript:" + callback + "(" + JSONObject.quote(payInfo) + ")");
    }

    @Override
    public void qrReceiveInfo(String callback) {
        QrVo qrReceiveVo = (QrVo) getIntent().getSerializableExtra("receive");
        // The serialized QR object sent back to the page also carries this device's current IP
        // address.
        qrReceiveVo.setDEVICE_IP_ADDRESS(AndroidUtil.getIp(activity));
        doJs("javascript:" + callback + "(" + JSONObject.quote(new Gson().toJson(qrReceiveVo)) + ")");
    }

    @Override
    public void showMoneyKeyBoard(String text) {
        try {
            JSONObject jsonObj = new JSONObject(text);
            String moneyStr = jsonObj.optString("text");
            moneyStr = moneyStr.replaceAll("[^.\\d]", "");
            // optInt and optString return 0 and "" for missing keys, so this mode still opens on
            // partial input.
            int leng = jsonObj.optInt("leng");
            dataId = jsonObj.optString("id");
            dataCallback = jsonObj.optString("callback");
            if (keyBoard != null) {
                keyBoard.hide();
            }
            if(moneyStr.contains(".00")){
                moneyStr = moneyStr.replace(".00", "");
            }
            // The keyboard works on static buffers, so each call overwrites whatever the previous
            // keyboard request left there.
            NumberKeyBoard.inputBuffer = new StringBuffer(moneyStr);
            NumberKeyBoard.backupBuffer = new StringBuffer(moneyStr);


            // false selects money input, while showNumberKeyBoard uses true for plain digits.
            keyBoard.setNumberMode(false);
            keyBoard.setMaxLength(leng);
            keyBoard.setInputLength(moneyStr.length());
            keyBoard.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void showNumberKeyBoard(String data) {
        try {
            JSONObject jsonObj = new JSONObject(data);
            // get and getInt throw JSONException for a missing key, so an incomplete request opens
            // no keyboard.
            String amount = (String) jsonObj.get("text");
            amount = amount.replaceAll("[^.\\d]", "");
            int length = jsonObj.getInt("leng");
            // dataId and dataCallback are overwritten by each keyboard request; only the latest
            // request's target is kept.
            dataId = (String) jsonObj.get("id");
            dataCallback = (String) jsonObj.get("callback");
            if (keyBoard != null ) {
                keyBoard.hide();
            }
            NumberKeyBoard.inputBuffer = new StringBuffer(amount);
            NumberKeyBoard.backupBuffer = new StringBuffer(amount);


            keyBoard.setNumberMode(true);
            keyBoard.setMaxLength(length);
            keyBoard.setInputLength(amount.length());
            keyBoard.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateDigitNumber(StringBuffer currentStr, final int length) {
            // Keyboard updates may arrive off the UI thread, so the text is handed to
            // UpdateDigitRunnable and posted to the UI thread.
            activity.runOnUiThread(new UpdateDigitRunnable(this,currentStr));
    }

    public static class TextReceiver extends BroadcastReceiver {
        String action;

        @Override
        public void onReceive (Context context, Intent intent){
            intent.getAction().equals(action);
        }
    }
}
