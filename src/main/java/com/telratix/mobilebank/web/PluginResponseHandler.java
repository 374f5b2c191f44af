/*
 * APPResponseHandler for the given response class whose success and failure callbacks do nothing;
 * only onFinish runs the base class behaviour.
 */
package com.telratix.mobilebank.web;

import com.brinevik.service.APPResponseHandler;

/**
 * 自定义APPResponseHandler
 **/
final class PluginResponseHandler extends APPResponseHandler {
	final SysPlugin plugin;
	
	PluginResponseHandler(SysPlugin plugin, Class responseClass) {
		super(responseClass);
		this.plugin = plugin;
	}

    @Override
	public final void onSuccess(Object data) {}

    @Override
	public final void onFailure(String errorCode, String errorMsg) {}

    @Override
	public final void onFinish() {
		super.onFinish();
	}
}
