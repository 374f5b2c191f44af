/*
 * Response handler for ThirdActivity.requestMenus; its success and failure callbacks are empty, so
 * the reply is ignored, and onFinish only runs the base behaviour.
 */
package com.telratix.mobilebank.activity.side;

import com.brinevik.service.APPResponseHandler;

/**
	 * http返回处理。
	 * 
	 */
	final class ThirdResponseHandler extends APPResponseHandler {
		
		final ThirdActivity activity;
		
		ThirdResponseHandler(ThirdActivity activity, Class clazz){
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
