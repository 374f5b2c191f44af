/*
 * Shake screen that opens a banking page when the phone is shaken. While the screen is resumed,
 * ShakeSensorListener watches the accelerometer; on a strong movement it vibrates and sends
 * message 10 to ShakeHandler, which plays an animation and a sound and then opens the page. The
 * settings button opens ShakeSettingActivity for a result, whose "flag" extra becomes
 * selectedItem. The static isShakeTooSoon, using the shared AppConfig.lastTime, stops a burst of
 * sensor events from triggering more than once.
 */
package com.telratix.mobilebank.activity.shake;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.constants.AppConfig;

public class ShakeActivity extends BaseActivity implements View.OnClickListener {

    // 标题
    private LinearLayout leftHeadButton = null;
    private TextView titleView = null;
    private LinearLayout settingButton = null;
    // 摇一摇
    ImageView shakeImage = null;
    /**
     * The package-visible fields here are shared with ShakeSensorListener and ShakeHandler, which
     * vibrate, animate, play sound and read selectedItem.
     */
    Vibrator vibrator;
    private SensorManager sensorManager;
    MediaPlayer mediaPlayer;
    // 选择的选项
    String selectedItem = null;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_shake;
    }

    @Override
    public final void initViews() {
        // 获取传感器服务
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 获取振动服务
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // 初始化控件
        leftHeadButton = (LinearLayout) findViewById(R.id.leftHeadIbtn);
        titleView = (TextView) findViewById(R.id.middleHeadTv);
        settingButton = (LinearLayout) findViewById(R.id.imgSetting);
        shakeImage = (ImageView) findViewById(R.id.ivShake);
    }

    @Override
    public final void initData() {
        // 设置标题
        titleView.setText(R.string.shake_txt);
    }

    @Override
    public final void initListeners() {
        titleView.setOnClickListener(this);
        leftHeadButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
    }

    /**
     * 传感器监听对象
     */
    private SensorEventListener sensorListener = new ShakeSensorListener(this);

    /**
     * 摇一摇结束事件
     */
    Handler shakeHandler = new ShakeHandler(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closing the settings screen without picking a row returns no Intent, so the previous
        // selectedItem stays; requestCode and resultCode are not checked.
        if (data != null) {
            selectedItem = data.getStringExtra("flag");
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
        case R.id.leftHeadIbtn:
            finish();
            break;
        case R.id.imgSetting:
            startActivityForResult(new Intent(activity, ShakeSettingActivity.class), 2003);
            break;
        }
    }

    @Override
    public void onPause() {
        // Sensor updates stop while the screen is not in front; onResume registers the listener
        // again with SENSOR_DELAY_NORMAL.
        super.onPause();
        // 取消监听
        sensorManager.unregisterListener(sensorListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 重新注册监听
        if (sensorManager != null) {
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * 判断距上次摇动是否过近，并记录本次时间
     * 
     * @return 间隔未超过设定时长时返回 true
     */
    public static boolean isShakeTooSoon() {
        long currentTime = System.currentTimeMillis();
        // Every call moves lastTime to now, even a rejected one. Example with a longDelay of 3000
        // ms: calls at 0, 2000 and 4000 ms return false, true, true, because each too-soon call
        // restarts the window, so only a pause longer than longDelay lets a shake through.
        if (currentTime - AppConfig.lastTime > AppConfig.longDelay) {
            AppConfig.lastTime = currentTime;
            return false;
        } else {
            AppConfig.lastTime = currentTime;
            return true;
        }
    }

}
