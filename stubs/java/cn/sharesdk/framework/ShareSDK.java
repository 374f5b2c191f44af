/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (the SDK can't be had here): the one
 * share platform it offers is Android's own share screen (see Platform).
 */
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {

	private ShareSDK() {
	}

	/** Nothing to set up: Android's share screen needs no keys. */
	public static void initSDK(Context context) {
	}

	/** The platforms a share can go to. */
	public static Platform[] getPlatformList(Context context) {
		return new Platform[] { new Platform(context) };
	}
}
