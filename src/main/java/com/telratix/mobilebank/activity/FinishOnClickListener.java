package com.telratix.mobilebank.activity;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final boolean finishOnClick;

	FinishOnClickListener(Activity activity) {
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
