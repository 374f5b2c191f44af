/*
 * Dialog click listener that only dismisses the dialog; its MenuActivity reference is kept but not
 * read in the click.
 */
package com.telratix.mobilebank.activity;

import android.content.DialogInterface;

/**
 * 对话框消失事件
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
	final MenuActivity activity;

	DismissDialogListener(final MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
