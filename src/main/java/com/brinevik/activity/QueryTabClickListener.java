/*
 * Handles the query tab. It switches the two tab buttons to the query-active look, then opens the
 * receive-code query page in BankWebActivity, with the version suffix as a v parameter, and
 * finishes the scan screen.
 */
package com.brinevik.activity;

import android.content.Intent;
import android.view.View;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.constants.AppConfig;
import com.brinevik.service.ServiceCode;

/**
 * 二维码扫描界面 查看二维码 标签 点击事件
 */

final class QueryTabClickListener implements View.OnClickListener {
	
	final CaptureActivity activity;

	QueryTabClickListener(CaptureActivity captureActivity) {
		activity = captureActivity;
	}

	@Override
	public final void onClick(View v) {
		// This styling is the reverse of ScanTabClickListener: inactive background and blue text
		// on scan, active background and white text on query.
		activity.scanButton.setBackgroundResource(R.drawable.scan_left_inactive);
		activity.queryButton.setBackgroundResource(R.drawable.scan_right_active);
		activity.queryButton.setTextColor(activity.getResources().getColor(R.color.white));
		activity.scanButton.setTextColor(activity.getResources().getColor(R.color.my_blue));
		// 跳转到收款二维码页面
		Intent intent = new Intent(activity, BankWebActivity.class);
		// No PAGETITLE extra is set here, unlike the other BankWebActivity launches in this
		// screen.
		intent.putExtra("PAGEURL", ServiceCode.getURL(ServiceCode.QrReceiveQuery) + "?v=" + AppConfig.versionSuffix);
		activity.startActivity(intent);
		activity.finish();
	}
}
