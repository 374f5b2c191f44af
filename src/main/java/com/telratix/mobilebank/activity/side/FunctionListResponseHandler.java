/*
 * Response handler for menu requests sent by ListActivity; its success and failure callbacks are
 * empty, so the reply is never acted on, and onFinish only runs the base behaviour.
 */
package com.telratix.mobilebank.activity.side;

import com.brinevik.service.APPResponseHandler;

/**
	 * http返回处理。
	 * 
	 */
	final class FunctionListResponseHandler extends APPResponseHandler {
		
		final ListActivity activity;
		
		FunctionListResponseHandler(ListActivity activity, Class clazz) {
			super(clazz);
			this.activity = activity;
		}

		@Override
		public void onSuccess(Object response) {
		}
		

		@Override
		public void onFailure(String errorCode, String errorMsg) {
		}

		@Override
		public void onFinish() {
			super.onFinish();
		}
	};
