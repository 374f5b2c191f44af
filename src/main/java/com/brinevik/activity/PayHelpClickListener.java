/*
 * Handles the back area of the scan header. From the pay entry, it opens the pay help page in
 * BankWebActivity, with the version suffix added as a v query parameter, and then finishes. From
 * any other entry, it only finishes the screen.
 */
package com.brinevik.activity;

import android.content.Intent;
import android.view.View;

import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.constants.AppConfig;
import com.brinevik.service.ServiceCode;

/**
 * 二维码扫描界面 返回 事件跳转
 */

final class PayHelpClickListener implements View.OnClickListener {

	final CaptureActivity activity;

	PayHelpClickListener(CaptureActivity captureActivity) {
		activity = captureActivity;
	}

	@Override
	public final void onClick(View v) {

		if (activity.fromFlag.equals("forPay")) {
			// 跳转到扫一扫付款帮助页面
			Intent intent = new Intent(activity, BankWebActivity.class);
			intent.putExtra("PAGEURL", ServiceCode.getURL(ServiceCode.QrPay) + "?v=" + AppConfig.versionSuffix);
			intent.putExtra("PAGETITLE", "");
			activity.startActivity(intent);
			activity.finish();
		} else {
			activity.finish();
		}
	}
}
