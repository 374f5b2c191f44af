/*
 * Dialog button handler that opens Web9GeActivity, finishes the plugin's current activity and
 * dismisses the dialog.
 */
package com.telratix.mobilebank.web;

import android.content.DialogInterface;
import android.content.Intent;

import com.telratix.mobilebank.activity.web.Web9GeActivity;

/**
 * 打开Web9GeActivity并关闭当前页面
 **/
final class OpenWeb9GeListener implements DialogInterface.OnClickListener {
	final SysPlugin plugin;
	
	OpenWeb9GeListener(SysPlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.plugin.activity, Web9GeActivity.class);
		this.plugin.activity.startActivity(intent);
		// finish runs after startActivity, so the new screen replaces the current one instead of
		// sitting above it on the back stack.
		this.plugin.activity.finish();
		dialog.dismiss();
	}
}
