/*
 * Button listener for the status 1 notice dialog from VersionResponseHandler; it only dismisses
 * the dialog, and the stored handler goes unused.
 */
package com.telratix.mobilebank.activity;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final VersionResponseHandler handler;

	DismissClickListener(final VersionResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
