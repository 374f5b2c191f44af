/*
 * Dismisses the dialog showing the scanned text when its confirm button is pressed, leaving the
 * scan screen open.
 */
package com.brinevik.activity;

import android.content.DialogInterface;

/**
 * 二维码扫描界面  显示扫描信息对话框 点击确定后自动关闭
 */

final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	
	final CaptureActivity activity;

	DismissDialogListener(CaptureActivity captureActivity) {
		activity = captureActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
