/*
 * Shows the clear-text icon by the username field while the field has any text and hides it when
 * the field is empty; only afterTextChanged does work.
 */
package com.telratix.mobilebank.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class UsernameTextWatcher implements TextWatcher {
	final MenuActivity activity;

	UsernameTextWatcher(final MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(final Editable s) {
		// It reads userEdit directly rather than s, so it reflects that field whichever view it is
		// attached to.
		if (this.activity.userEdit.getText().length() > 0) {
			this.activity.deleteTextImage.setVisibility(View.VISIBLE);
		} else {
			this.activity.deleteTextImage.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
	}
}
