/*
 * Sends a POST request for the page. It builds a PostResponseHandler carrying the page's success
 * and failure function names. It passes that handler to APPRestClient.post together with an HTTPS
 * client, the activity, the URL and the params. The handler then calls the named page functions
 * with the outcome.
 */
package com.telratix.mobilebank.web;

import com.brinevik.service.APPRestClient;
import com.brinevik.service.AppJSResponseHandler;
import com.brinevik.utils.HttpTools;

/**
 * 单独起线程进行服务请求
 **/
final class PostRequestRunnable implements Runnable {
	final SysPlugin plugin;
	
	private final String successFunc;
	private final String failureFunc;
	private final String url;
	private final String params;
	
	PostRequestRunnable(SysPlugin plugin, String successFunc, String failureFunc,
			String url, String params) {
		this.plugin = plugin;
		this.successFunc = successFunc;
		this.failureFunc = failureFunc;
		this.url = url;
		this.params = params;
	}

	@Override
	public final void run() {
		AppJSResponseHandler appResponseHandler = new PostResponseHandler(this, this.successFunc, this.failureFunc);
		// The base handler fields are set as well, so the names also reach the handler through its
		// inherited state.
		appResponseHandler.successFunc = this.successFunc;
		appResponseHandler.failureFunc = this.failureFunc;
		APPRestClient.post(HttpTools.getHttpsClient(this.plugin.activity), this.plugin.activity, this.url, this.params, appResponseHandler);	
	}
}
