/*
 * Runs as a ShareSDK FakeActivity that builds no view in onCreate: callers set the platforms,
 * share params and listener, then start it. onCreate pairs every platform with the params, reports
 * them to the listener unless markCancelled was called, and finishes at once. platforms must be
 * set before onCreate, and resultListener too unless cancelled, or a NullPointerException is
 * thrown.
 */
package com.brinevik.share.onekeyshare.theme;

import android.view.View;

import cn.sharesdk.framework.FakeActivity;
import cn.sharesdk.framework.Platform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ShareThemeActivity extends FakeActivity {
	protected boolean cancelled;
	private ArrayList<EditPageFakeActivity.ImageInfo> imageInfos;
	protected HashMap<String, Object> shareParams;
	protected List<Platform> platforms;
	protected View customView;
	private ShareResultListener resultListener;

	public final void markCancelled() {
		cancelled = true;
	}

	public final void setCustomView(View customView) {
		this.customView = customView;
	}

	public final void setShareParams(HashMap<String, Object> shareParams) {
		this.shareParams = shareParams;
	}

	public final void setPlatforms(List<Platform> platforms) {
		this.platforms = platforms;
	}

	public final void setResultListener(ShareResultListener resultListener) {
		this.resultListener = resultListener;
	}

	/**
	 * Hands every platform with the share params to the listener, unless cancelled, and closes.
	 */
	@Override
	public final void onCreate() {
		HashMap<Platform, HashMap<String, Object>> shares = new HashMap<Platform, HashMap<String, Object>>();
		for (Platform platform : platforms) {
			// Every platform gets the same map instance, so a change made for one platform shows
			// for all.
			shares.put(platform, shareParams);
		}
		// A cancelled run still finishes, but the listener is never called.
		if (!cancelled) {
			resultListener.onResult(shares);
		}
		finish();
	}

	@Override
	public final boolean onFinish() {
		// release the image info references
		imageInfos = null;
		return super.onFinish();
	}
}
