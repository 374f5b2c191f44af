package com.brinevik.share.onekeyshare.theme;

import cn.sharesdk.framework.FakeActivity;

/** 分享编辑页 */
public class EditPageFakeActivity extends FakeActivity {

	/** 分享中的一张图片 */
	public static class ImageInfo {
	}
}
