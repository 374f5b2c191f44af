/*
 * Handles the dialog's OK button: it runs the params ok_func JavaScript through the plugin when
 * that entry is non-empty, then dismisses the dialog.
 */
package com.telratix.mobilebank.web;

import android.content.DialogInterface;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * 确定按钮点击事件监听器
 **/
final class OkClickListener implements DialogInterface.OnClickListener {
	final SysPlugin plugin;
	
	private final JSONObject params;

	OkClickListener(SysPlugin plugin, JSONObject params) {
		this.plugin = plugin;
		this.params = params;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// A missing key gives an empty string, so only the dismiss happens.
		String jsFnStr = this.params.optString("ok_func");
		if (StringUtils.isNotEmpty(jsFnStr)) {
			this.plugin.plugin.doJs("javascript:" + jsFnStr);
		}
		dialog.dismiss();
	}
}
