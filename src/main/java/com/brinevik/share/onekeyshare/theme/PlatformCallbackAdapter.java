/*
 * Adapts a ShareHandler to the ShareResultListener interface by passing each onResult map,
 * unchanged, to handleShareResult.
 */
package com.brinevik.share.onekeyshare.theme;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

final class PlatformCallbackAdapter implements ShareResultListener {
	final ShareHandler delegate;

	PlatformCallbackAdapter(ShareHandler shareHandler) {
		delegate = shareHandler;
	}

	@Override
	public final void onResult(HashMap<Platform, HashMap<String, Object>> shares) {
		delegate.handleShareResult(shares);
	}
}
