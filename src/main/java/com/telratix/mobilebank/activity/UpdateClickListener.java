/*
 * Update dialog button handler holding the download URL: it dismisses the dialog, opens the URL
 * through the activity and finishes the activity, the same steps as DownloadClickListener.
 */
package com.telratix.mobilebank.activity;

import android.content.DialogInterface;

/**
 * 更新对话框点击事件
 */
final class UpdateClickListener implements DialogInterface.OnClickListener {
	final MenuActivity activity;
	private final String url;

	UpdateClickListener(final MenuActivity activity, final String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		this.activity.openUrl(this.url);
		this.activity.finish();
	}
}
