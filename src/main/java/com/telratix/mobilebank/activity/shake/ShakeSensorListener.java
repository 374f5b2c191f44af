/*
 * Turns accelerometer readings into shake events for ShakeActivity. When any axis exceeds the
 * threshold, it vibrates for 200 ms, copies AppConfig.currentPosition into selectedItem as a
 * string and sends message 10 to ShakeHandler.
 */
package com.telratix.mobilebank.activity.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Message;

import com.telratix.mobilebank.constants.AppConfig;

final class ShakeSensorListener implements SensorEventListener {
	final ShakeActivity activity;
 
	ShakeSensorListener(ShakeActivity activity) {
		this.activity = activity;
	} 

	@Override
	public final void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// 摇动阈值，个别机型单独设置
		int lowThred = 19;
		if (Build.MODEL.equals("HUAWEI A199")) {
			lowThred = 12;
		}
		// Readings are in m/s² and include gravity, so a phone at rest (about 9.8 on one axis)
		// stays under 19, while an x reading of 20 counts; events close together are dropped later
		// by isShakeTooSoon in ShakeHandler.
		if (Math.abs(x) > lowThred || Math.abs(y) > lowThred
				|| Math.abs(z) > lowThred) {
			// 启动振动
			activity.vibrator.vibrate(200);
			// Setting selectedItem here means ShakeHandler sees it as non-null and takes its
			// delayed navigation path.
			activity.selectedItem = AppConfig.currentPosition + "";
			Message msg = new Message();
			msg.what = 10;
			activity.shakeHandler.sendMessage(msg);
		}
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
