/*
 * Dialog button listener that only dismisses the dialog; its MenuActivity reference is kept but
 * never read in the click.
 */
package com.telratix.mobilebank.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final MenuActivity activity;

	CancelDialogListener(final MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
