/*
 * Button listener for the status 2 update dialog: dismisses it, opens the download URL through the
 * owning handler's activity and then finishes that activity.
 */
package com.telratix.mobilebank.activity;

import android.content.DialogInterface;

final class DownloadClickListener implements DialogInterface.OnClickListener {
	final VersionResponseHandler handler;
	private final String url;

	DownloadClickListener(final VersionResponseHandler handler,
			final String url) {
		this.handler = handler;
		this.url = url;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		this.handler.activity.openUrl(this.url);
		this.handler.activity.finish();
	}
}
