/*
 * Dialog button handler that only dismisses the dialog it is attached to, without calling into the
 * page.
 */
package com.telratix.mobilebank.web;

import android.content.DialogInterface;

/**
 * 关闭对话框
 **/
final class DismissClickListener implements DialogInterface.OnClickListener {
	final SysPlugin plugin;
	
	DismissClickListener(SysPlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
