/*
 * A single shared instance owns a Baidu LocationClient and listens to it. requestCurrentLocation
 * builds the client once per application context and starts it, each fix is written to AppConfig's
 * static fields, and closeLocation stops the client. Nothing is returned, so callers read
 * AppConfig afterwards.
 */
package com.brinevik.utils;

import android.app.Activity;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.telratix.mobilebank.constants.AppConfig;

/**
 * 定位工具：取设备当前位置，写入 AppConfig.latitude/longitude（网点查询随请求发送）
 */
public final class LocationUtil implements BDLocationListener {

	private static LocationUtil instance = null;

	private LocationClient locationClient = null;

	private Context context = null;

	private LocationUtil() {
	}

	public static synchronized LocationUtil getInstence() {
		if (instance == null) {
			instance = new LocationUtil();
		}
		return instance;
	}

	/**
	 * 手动获取一次当前位置
	 */
	public void requestCurrentLocation(Activity activity) {
		// A client is built only when none exists or the application context has changed, and the
		// old client is stopped first.
		if (locationClient == null || context != activity.getApplicationContext()) {
			closeLocation();
			context = activity.getApplicationContext();
			locationClient = new LocationClient(context);
			locationClient.registerLocationListener(this);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			locationClient.setLocOption(option);
		}
		locationClient.start();
	}

	/**
	 * 关闭定位
	 */
	public void closeLocation() {
		if (locationClient != null) {
			locationClient.stop();
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null location keeps the last coordinates.
		if (location != null) {
			AppConfig.latitude = location.getLatitude();
			AppConfig.longitude = location.getLongitude();
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}
}
