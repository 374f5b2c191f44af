/*
 * The map's keys are the chosen platforms, each with its own parameter map.
 */
package com.brinevik.share.onekeyshare.theme;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/** 分享页确认后的回调：每个选中平台及其分享参数 */
public interface ShareResultListener {
	void onResult(HashMap<Platform, HashMap<String, Object>> shares);
}
