/*
 * Handles the pay-check service response for a scanned pay code. A STATUS of "1" opens
 * BankWebActivity at the page built from the response URL and passes the payee account name,
 * number and id. A STATUS of "0" shows the server message. Both of these, and any failure, finish
 * the scan screen.
 */
package com.brinevik.activity;

import android.content.Intent;
import android.widget.Toast;

import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.entitiy.qr.QrVo;
import com.brinevik.service.APPResponseHandlerForNoStatus;
import com.brinevik.service.ServiceCode;

/**
 * 二维码扫描界面  检查二维码信息 移动设备付款代码
 */

final class PayCheckResponseHandler extends APPResponseHandlerForNoStatus {
	
	final CaptureActivity activity;
	
	PayCheckResponseHandler(CaptureActivity captureActivity, Class resultClass) {
		super(resultClass);
		activity=captureActivity;
	}
	@Override
	public final void onFailure(String errorCode, String errorMsg) {
		activity.finish();
	}
	
	@Override
	public final void onSuccess(Object obj) {
		QrVo vo = (QrVo) obj;
		// A STATUS other than "1" or "0" leaves the scan screen open and shows no message.
		if(vo.getSTATUS().equals("1")){
			Intent intent = new Intent(activity,BankWebActivity.class);
			// The response URL goes through ServiceCode.getURL, just as the scan screen does with
			// its endpoint codes.
			String url = ServiceCode.getURL(vo.getURL());
			intent.putExtra("PAGEURL", url);
			// 收款人账户名
			intent.putExtra("name", vo.getACCT_NAME());
			// 收款人账号
			intent.putExtra("account", vo.getACCT_NO());
			// 收款人账户id
			intent.putExtra("corpId", vo.getCORP_ID());
			intent.putExtra("PAGETITLE", "");
			activity.startActivity(intent);
			activity.finish();
			
		}
		else if(vo.getSTATUS().equals("0")){
			Toast.makeText(activity, vo.getMSG().toString(), Toast.LENGTH_LONG).show();
			activity.finish();
			
		}
			
	}
		
		
	@Override
	public final void onFinish() {
		super.onFinish();
	}
}
