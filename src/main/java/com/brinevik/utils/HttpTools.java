/*
 * Reads the active Android network to find out whether traffic goes through a mobile proxy, then
 * builds AsyncHttpClient instances that send an android user-agent and use that proxy when one is
 * found. setNetInfo updates the static isCMWAP and proxy fields just before each client is
 * configured.
 */
package com.brinevik.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.brinevik.http.AsyncHttpClient;

public class HttpTools {
	private HttpTools() throws IllegalAccessException {
		throw new IllegalAccessException("工具类无法实例化!");
	}

	static String TAG = "HttpTools";

	public static boolean isCMWAP = false;
	public static String SERVER_PROTOCOL = "https";
	public static String WAP_PROXY_IP = "";
	public static int WAP_PROXY_port = 0;
	public static AsyncHttpClient httpClient;

	/**
	 * 获取共享的HttpClient实例
	 * 
	 * @return
	 */
	public static AsyncHttpClient getHttpsClient(Activity activity) {
		// The shared client is built once, and setNetInfo runs only on that first call, so later
		// network changes don't reach it.
		if (httpClient == null) {
			setNetInfo(activity);
			httpClient = new AsyncHttpClient(20000, 30000, 3);
			httpClient.addHeader("user-agent", "android");
			if (isCMWAP) {// 判断是否为CMWAP
				// The proxy port is always 80 here; the detected port is not passed on.
				httpClient.setProxy(WAP_PROXY_IP, 80);
			}
		}
		return httpClient;
	}

	/**
	 * 获取新的HttpClient实例
	 * 
	 * @return
	 */
	public static AsyncHttpClient getNewHttpsClient(Activity activity) {
		setNetInfo(activity);
		AsyncHttpClient newHttpClient = new AsyncHttpClient(20000, 30000, 3);
		newHttpClient.addHeader("user-agent", "android");
		if (isCMWAP) {// 判断是否为CMWAP
			newHttpClient.setProxy(WAP_PROXY_IP, 80);
		}
		return newHttpClient;
	}

	/**
	 * 获取接收手机上上网络
	 * 
	 * @param activity
	 */
	private static void setNetInfo(Activity activity) {
		ConnectivityManager connectivity = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info == null) {
			// isCMWAP is cleared on each call, and set again below only for an available mobile
			// network with a proxy.
			isCMWAP = false;
		} else {
			isCMWAP = false;
			if (info.isAvailable() && info.getTypeName() != null
					&& info.getTypeName().toLowerCase().equals("mobile")) {
				String proxyHost = Proxy.getDefaultHost();
				int proxyport = Proxy.getDefaultPort();
				// Either a host or a port counts as a proxy: a null host with port 8080 still sets
				// isCMWAP and stores null as WAP_PROXY_IP.
				if (proxyHost != null || proxyport != -1) {// 判断是否为CMWAP联网
					isCMWAP = true;
					WAP_PROXY_IP = proxyHost;
					WAP_PROXY_port = proxyport;
				}
			}
		}
	}
}
