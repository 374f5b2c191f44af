/*
 * Setters gather the share fields into one map. show copies that map into a new
 * ShareThemeActivity, together with every ShareSDK platform and a PlatformCallbackAdapter bound to
 * this handler, and handleShareResult then shares on each chosen platform with that platform's own
 * parameters. Because show passes a copy, setters called after show do not change a page that is
 * already open.
 */
package com.brinevik.share.onekeyshare.theme;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 一键分享：收集标题、文字和链接，显示分享页，由选中的平台分享
 */
public class ShareHandler {

	private final HashMap<String, Object> shareParams = new HashMap<String, Object>();

	public void init() {
		// The disableSSO entry is present only after init or disableSSOWhenAuthorize has run.
		disableSSOWhenAuthorize();
	}

	/** 授权时不使用客户端单点登录 */
	public void disableSSOWhenAuthorize() {
		shareParams.put("disableSSO", true);
	}

	public void setTitle(String title) {
		shareParams.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		shareParams.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		shareParams.put("text", text);
	}

	public void setUrl(String url) {
		shareParams.put("url", url);
	}

	public void setComment(String comment) {
		shareParams.put("comment", comment);
	}

	public void setSite(String site) {
		shareParams.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		shareParams.put("siteUrl", siteUrl);
	}

	public void show(Context context) {
		ShareThemeActivity page = new ShareThemeActivity();
		page.setShareParams(new HashMap<String, Object>(shareParams));
		page.setPlatforms(Arrays.asList(ShareSDK.getPlatformList(context)));
		page.setResultListener(new PlatformCallbackAdapter(this));
		page.show(context, null);
	}

	/** 逐个平台分享 */
	final void handleShareResult(HashMap<Platform, HashMap<String, Object>> shares) {
		for (Map.Entry<Platform, HashMap<String, Object>> share : shares.entrySet()) {
			// Each platform receives the map chosen for it, not shareParams.
			share.getKey().share(share.getValue());
		}
	}
}
