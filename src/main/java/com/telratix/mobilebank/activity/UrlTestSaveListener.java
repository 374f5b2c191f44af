package com.telratix.mobilebank.activity;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telratix.mobilebank.constants.AppConfig;

final class UrlTestSaveListener implements View.OnClickListener {

	final UrlTestActivity activity;

	UrlTestSaveListener(UrlTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 点测试按钮，存储IP地址
		AppConfig.baseUrl = "http://" + this.activity.edtIp.getText().toString() + ":" + this.activity.edtPort.getText().toString() + "/" + this.activity.edtService.getText().toString();

		( //关闭软件盘
				(InputMethodManager)
						this.activity.activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(
						this.activity.activity.getWindow().getDecorView().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		this.activity.finish();
	}
}
