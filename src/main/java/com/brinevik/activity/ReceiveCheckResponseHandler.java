/*
 * Handles the receive-check response for a scanned receive code. On STATUS "1", it first copies
 * the HTTP client's cookies into the session if no user is logged in, then opens BankWebActivity
 * at the response URL and passes the whole QrVo as the "receive" extra. On STATUS "0", it shows
 * the server message. Failure, "1" and "0" all finish the scan screen.
 */
package com.brinevik.activity;

import android.content.Intent;
import android.widget.Toast;

import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.entitiy.qr.QrVo;
import com.brinevik.service.APPResponseHandlerForNoStatus;
import com.brinevik.service.ServiceCode;

/**
 * 二维码扫描界面  检查二维码信息 移动设备收款代码
 */

final class ReceiveCheckResponseHandler extends APPResponseHandlerForNoStatus {
	
	final CaptureActivity activity;
	
	ReceiveCheckResponseHandler(CaptureActivity captureActivity, Class resultClass) {
		super(resultClass);
		activity = captureActivity;
	}
	
	@Override
	public final void onFailure(String errorCode, String errorMsg) {
		activity.finish();
	}
	
	@Override
	public final void onSuccess(Object obj) {
		QrVo vo = (QrVo) obj;
		if(vo.getSTATUS().equals("1")){
			// The cookie copy happens before the web page is started, and only when no user is
			// logged in.
			if(!UserSession.getInstance().isLoggedIn()){
				activity.syncCookies();
			}
			Intent intent = new Intent(activity,BankWebActivity.class);
			String url = ServiceCode.getURL(vo.getURL());
			intent.putExtra("PAGEURL", url);
			// The whole response object is passed as an extra, so QrVo must be Serializable or
			// Parcelable for this putExtra call to compile.
			intent.putExtra("receive", vo);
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
