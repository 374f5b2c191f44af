/*
 * Receives the sendMsg.do reply from AccountProtectActivity.sendSmsCode. Success and failure do
 * nothing, and only the base onFinish runs.
 */
package com.telratix.mobilebank.activity.login;

import com.brinevik.service.APPResponseHandlerForNoStatus;

final class SendMsgHandler extends APPResponseHandlerForNoStatus {
	final AccountProtectActivity activity;
	
	SendMsgHandler(AccountProtectActivity activity, Class clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object response) {
	}
	
	@Override
	public final void onFailure(String errorCode, String msg) {
	}
	
	@Override
	public final void onFinish() {
		super.onFinish();
	}
}
