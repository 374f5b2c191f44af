/*
 * Restyles the two tab buttons so that the scan tab looks active and the query tab inactive. It
 * starts nothing, because the scan screen is already showing.
 */
package com.brinevik.activity;

import android.view.View;

import com.telratix.mobilebank.R;

/**
 * 二维码扫描界面 扫一扫付款 标签 点击事件
 */

final class ScanTabClickListener implements android.view.View.OnClickListener {
	
	final CaptureActivity activity;

	ScanTabClickListener(CaptureActivity captureActivity) {
		activity = captureActivity;
	}

	@Override
	public final void onClick(View v) {
		// The reverse of QueryTabClickListener's styling: active background and white text on
		// scan, inactive background and blue text on query.
		activity.scanButton.setBackgroundResource(R.drawable.scan_left_active);
		activity.queryButton.setBackgroundResource(R.drawable.scan_right_inactive);
		activity.scanButton.setTextColor(activity.getResources().getColor(R.color.white));
		activity.queryButton.setTextColor(activity.getResources().getColor(R.color.my_blue));
	}
}
