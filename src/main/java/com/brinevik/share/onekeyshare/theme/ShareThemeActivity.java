package com.brinevik.share.onekeyshare.theme;

import android.view.View;

import cn.sharesdk.framework.FakeActivity;
import cn.sharesdk.framework.Platform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds share state that callers set before the page is shown.
 */
public final class ShareThemeActivity extends FakeActivity {
	protected boolean cancelled;
	private ArrayList<EditPageFakeActivity.ImageInfo> imageInfos;
	protected HashMap<String, Object> shareParams;
	protected List<Platform> platforms;
	protected View customView;

	/**
	 * Only sets the flag. Nothing in this class clears it again.
	 */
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

	@Override
	public final boolean onFinish() {
		// release the image info references
		imageInfos = null;
		return super.onFinish();
	}
}
