package com.brinevik.share.onekeyshare.theme;

import android.graphics.Bitmap;
import android.view.View;

/** 按钮条目 */
public final class ActionItem {
	/** 普通图标 */
	public Bitmap icon;
	/** 按下图标 */
	public Bitmap pressedIcon;
	/** 标签 */
	public String label;
	/** 点击事件侦听器 */
	public View.OnClickListener clickListener;
}
