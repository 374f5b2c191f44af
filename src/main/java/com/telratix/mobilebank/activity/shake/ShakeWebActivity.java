/*
 * Web screen with a shake listener. It shows the page whose URL and title arrive as the PAGEURL
 * and PAGETITLE extras, in a WebView set up by WebViewConfigurer, with a SysPlugin exposed to page
 * scripts as SysClientJs. initTitleBar and doJs post messages to jsHandler (WebMessageHandler),
 * which updates the title bar or loads a URL on the main thread. While the screen is resumed,
 * WebSensorListener sends shakes to WebShakeHandler.
 */
package com.telratix.mobilebank.activity.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.web.PluginInterface;
import com.telratix.mobilebank.web.SysPlugin;
import com.telratix.mobilebank.web.WebViewConfigurer;

import org.apache.commons.lang.StringUtils;

public class ShakeWebActivity extends BaseActivity implements View.OnClickListener, PluginInterface {
    // 摇一摇
    Vibrator vibrator;
    private SensorManager sensorManager;
    // 导航栏左侧跳转js
    String leftJs = "";
    // 导航栏右侧跳转js
    String rightJs = "";

    /**
     * These views, together with leftJs and rightJs above, are written by WebMessageHandler when a
     * page configures the title bar.
     */
    WebView webView = null;
    SysPlugin sysPlugin;
    RelativeLayout leftLayout;
    RelativeLayout rightLayout;
    // 标题
    TextView titleView;
    // 右方文字
    TextView rightText;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_9ge;
    }

    @Override
    public final void initViews() {
        // 获取传感器服务
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 获取振动服务
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        webView = (WebView) findViewById(R.id.web9ge);
        leftLayout = (RelativeLayout) findViewById(R.id.leftLayout);
        rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
        titleView = (TextView) findViewById(R.id.middleHeadTv);
        rightText = (TextView) findViewById(R.id.rightTv);
    }

    @Override
    public final void initData() {
        // Sets the inherited activity field to this before it is handed to SysPlugin and
        // WebViewConfigurer.
        activity = this;
        sysPlugin = new SysPlugin(activity, this);
        // 配置webView
        new WebViewConfigurer(webView, activity, sysPlugin).initWebView();
        // 添加JS
        webView.addJavascriptInterface(sysPlugin, "SysClientJs");

        // 获取标题和请求地址
        String title = getIntent().getStringExtra("PAGETITLE");
        titleView.setText(title);
        // The page URL goes through doJs, so an empty or missing PAGEURL loads nothing.
        doJs(getIntent().getStringExtra("PAGEURL"));
    }

    @Override
    public final void initListeners() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The left button always finishes, whatever leftJs holds; the right button runs the script
        // set by the page's last initTitleBar call, and does nothing while rightJs is empty.
        switch (viewId) {
        case R.id.leftLayout:
            finish();
            break;
        case R.id.rightLayout:
            doJs(rightJs);
            break;
        }
    }

    @Override
    public void showNumberKeyBoard(String valueChangeFun) {

    }

    @Override
    public void closeLoginDialog() {

    }

    @Override
    public void openLoginDialog(String params) {

    }

    /**
     * Passes the JSON to jsHandler as message 1, so the view updates run on the thread that owns
     * the Handler and not on the caller's thread.
     */
    @Override
    public void initTitleBar(String params) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = params;
        jsHandler.sendMessage(msg);
    }

    @Override
    public void gotoOtherWeb(String params) {

    }

    @Override
    public void openTelList(String params) {

    }

    @Override
    public void booking(String routePath) {

    }

    @Override
    public void openWaitPanel(String tip) {
        showLoadingWithTimeout(tip);
    }

    @Override
    public void hideWaitPanel() {
        hideLoading();
    }

    @Override
    public void qrPayInfo(String params) {

    }

    @Override
    public void qrReceiveInfo(String params) {

    }

    @Override
    public void close() {

    }

    @Override
    public void openFunctionButton(String params) {

    }

    @Override
    public void updateDigitNumber(StringBuffer digit, int length) {

    }

    @Override
    public void closeSysKeyBoard() {

    }

    @Override
    public void closeKeyBoard() {

    }

    @Override
    public void showMoneyKeyBoard(String valueChangeFunc) {

    }

    @Override
    public void doJs(String js) {
        if (!StringUtils.isEmpty(js)) {
            Message msg = jsHandler.obtainMessage();
            msg.what = 0;
            msg.obj = js;
            jsHandler.sendMessage(msg);
        }
    }

    /**
     * 传感器监听对象
     */
    private SensorEventListener sensorListener = new WebSensorListener(this);

    /**
     * 摇一摇结束事件
     */
    Handler shakeHandler = new WebShakeHandler(this);

    /**
     * Field initializers run when the activity is constructed, so these Handlers attach to that
     * thread's Looper, which for an activity is the main one.
     */
    Handler jsHandler = new WebMessageHandler(this);

    @Override
    public void onPause() {
        super.onPause();
        // 取消监听
        sensorManager.unregisterListener(sensorListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 重新注册监听
        if (sensorManager != null) {
            // Same register and unregister pairing as in ShakeActivity, so shakes are detected
            // only while this screen is resumed.
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }
}
