/*
 * Returns the dialog already shown, so a caller can dismiss it or attach listeners to it.
 */
package com.brinevik.utils.brinevik;

import android.app.AlertDialog;
import android.content.Context;

public final class MessageTools {

	/** A message with a single OK button that only closes the dialog. */
	public static AlertDialog showDialogOk(Context context, String msg) {
		return new AlertDialog.Builder(context).setMessage(msg)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
