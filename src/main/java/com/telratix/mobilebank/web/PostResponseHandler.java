/*
 * Turns a POST response into a page call. On success the data is JSON-encoded with Gson and passed
 * to the success function. On failure the status is passed, quoted, to the failure function.
 */
package com.telratix.mobilebank.web;

import com.google.gson.Gson;
import com.brinevik.log.Logger;
import com.brinevik.service.AppJSResponseHandler;

/**
 * 自定义AppJSResponseHandler
 **/
final class PostResponseHandler extends AppJSResponseHandler {
	final PostRequestRunnable owner;
	
	private final String successFunc;
	private final String failureFunc;
	
	PostResponseHandler(PostRequestRunnable owner, String successFunc, String failureFunc) {
		this.owner = owner;
		this.successFunc = successFunc;
		this.failureFunc = failureFunc;
	}

	@Override
	public final void onSuccess(String data, String successFunc) {
		Logger.info(this.successFunc, "success:" + data);
		Logger.info(this.owner.plugin.tag, "success时间" + System.currentTimeMillis());
		// This calls the successFunc argument, not the field, which only tags the log; Gson writes
		// the data as an escaped JSON string, so abc becomes fn("abc").
		this.owner.plugin.plugin
				.doJs("javascript:" + successFunc + "(" + new Gson().toJson(data) + ")");
	}

	@Override
	public final void onFailure(int status, String failureFunc) {
		Logger.info(this.failureFunc, "failure:" + status);
		// The numeric status is wrapped in single quotes, so a 500 reaches the page as the string
		// '500'.
		this.owner.plugin.plugin
				.doJs("javascript:" + failureFunc + "('" + status + "')");
	}
}
