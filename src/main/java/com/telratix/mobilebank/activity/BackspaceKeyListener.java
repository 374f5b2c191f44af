/*
 * Clears the whole username field on a delete key press when its text holds an asterisk, so a
 * masked saved username goes at once.
 */
package com.telratix.mobilebank.activity;

import android.view.KeyEvent;
import android.view.View;

final class BackspaceKeyListener implements View.OnKeyListener {
	final MenuActivity activity;

	BackspaceKeyListener(final MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_DEL)
				&& this.activity.userEdit.getText().toString().contains("*")) {
			this.activity.userEdit.setText("");
			// Returning true consumes the key, so the field does no deletion of its own.
			return true;
		}
		return false;
	}
}
