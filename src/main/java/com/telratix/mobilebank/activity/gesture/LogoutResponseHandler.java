/*
 * Response handler for a logout request from LockActivity that only reports the outcome: a fixed
 * message on success and the server message on failure.
 */
package com.telratix.mobilebank.activity.gesture;

import com.brinevik.service.APPResponseHandlerForNoStatus;

	final class LogoutResponseHandler extends APPResponseHandlerForNoStatus{
		final LockActivity activity;
		LogoutResponseHandler(LockActivity activity,Class clazz){
			super(clazz);
			this.activity=activity;
		}
		@Override
		public void onSuccess(Object response) {
			activity.showToast("已安全退出");
		}
		
		@Override
		public void onFailure(String code, String msg) {
			activity.showToast(msg);
		}

		@Override
		public void onFinish() {
			super.onFinish();
		}
		
	}
