/*
 * Opens a system chooser for an image. The result comes back to CaptureActivity.onActivityResult
 * under REQUEST_CODE for path lookup and decoding.
 */
package com.brinevik.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;

/**
 * 二维码扫描界面 选择图片以解析二维码
 *
 */

final class PhotoPickClickListener implements View.OnClickListener {
	
	final CaptureActivity activity;

	PhotoPickClickListener(CaptureActivity captureActivity) {
		activity = captureActivity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();

		// 选择图片
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent.setAction(Intent.ACTION_GET_CONTENT);
		} else {
			intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
		}
		intent.setType("image/*");
		activity.startActivityForResult(Intent.createChooser(intent, "\u9009\u62e9\u4e8c\u7ef4\u7801\u56fe\u7247"), CaptureActivity.REQUEST_CODE);

	  }
}
