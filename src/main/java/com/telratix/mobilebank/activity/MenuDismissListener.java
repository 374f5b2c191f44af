/*
 * Dialog button listener whose only action is dismissing the dialog; the MenuActivity it keeps
 * goes unused.
 */
package com.telratix.mobilebank.activity;

import android.content.DialogInterface;

final class MenuDismissListener implements DialogInterface.OnClickListener {
	final MenuActivity activity;

	MenuDismissListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
