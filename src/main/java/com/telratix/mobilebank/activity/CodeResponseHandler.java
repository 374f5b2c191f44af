/*
 * Callback for the code request: on success the CodeVo is handed to the activity's
 * requestDateTime, while finish and failure do nothing, so a failed request ends with no message.
 */
package com.telratix.mobilebank.activity;

import com.telratix.mobilebank.entitiy.code.CodeVo;
import com.brinevik.service.APPResponseHandlerForNoStatus;

final class CodeResponseHandler extends APPResponseHandlerForNoStatus {
	final MenuActivity activity;

	CodeResponseHandler(final MenuActivity activity, final Class clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(final Object data) {
		final CodeVo vo = (CodeVo) data;
		this.activity.requestDateTime(vo);
	}

	@Override
	public void onFailure(final String statusCode, final String content) {
	}
}
