/*
 * QR card callback: a STATUS of "1" opens ShowQrActivity with the account name, account number and
 * customer id from the response, and any other status opens the 4400 web page titled for
 * generating a QR card.
 */
package com.telratix.mobilebank.activity;

import android.content.Intent;

import com.telratix.mobilebank.activity.qr.ShowQrActivity;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.entitiy.qr.QrVo;
import com.brinevik.service.APPResponseHandlerForNoStatus;
import com.brinevik.service.ServiceCode;

/**
 * 生成二维码回调
 */
final class QrResponseHandler extends APPResponseHandlerForNoStatus {
	final MenuActivity activity;

	QrResponseHandler(final MenuActivity activity, final Class clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(final Object data) {
		QrVo vo = (QrVo) data;
		if (vo.getSTATUS().equals("1")) {
			Intent intent = new Intent(this.activity.activity,
					ShowQrActivity.class);
			intent.putExtra("name", vo.getACCT_NAME());
			intent.putExtra("account", vo.getACCT_NO());
			intent.putExtra("custId", vo.getCUST_ID());
			this.activity.startActivity(intent);
		} else {
			Intent intent = new Intent(this.activity.activity,
					BankWebActivity.class);
			intent.putExtra("PAGEURL", ServiceCode.getURL("/page/44/4400.html"));
			intent.putExtra("PAGETITLE", "生成二维码名片");
			this.activity.startActivity(intent);
		}
	}

	/**
	 * Failures open nothing, so the user stays on the current screen.
	 */
	@Override
	public void onFailure(final String statusCode, final String content) {
	}
}
