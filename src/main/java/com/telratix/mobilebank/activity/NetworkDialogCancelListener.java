/*
 * Handles a dialog's cancel button by dismissing the dialog; the activity it holds is finished
 * only when finishOnClick is true.
 */
package com.telratix.mobilebank.activity;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "取消" in the no-network dialog of BaseActivity.checkNetworkAndPrompt.
 */
final class NetworkDialogCancelListener implements DialogInterface.OnClickListener {
	private final Activity activity;
	/**
	 * Fixed at construction, so the behaviour cannot change from one click to the next.
	 */
	private final boolean finishOnClick;

	NetworkDialogCancelListener(Activity activity) {
		this.finishOnClick = false;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// finishOnClick is only ever set to false, so a click just dismisses the dialog and the
		// activity stays open.
		if (this.finishOnClick)
			this.activity.finish();
		dialog.dismiss();
	}
}
