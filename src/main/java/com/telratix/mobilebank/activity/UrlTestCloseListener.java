/*
 * Back-area listener for UrlTestActivity: hides the soft keyboard, then finishes without changing
 * AppConfig.baseUrl.
 */
package com.telratix.mobilebank.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class UrlTestCloseListener implements View.OnClickListener {

	final UrlTestActivity activity;

	UrlTestCloseListener(
			UrlTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		((InputMethodManager) this.activity.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(
						this.activity.activity.getWindow().getDecorView()
								.getApplicationWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		this.activity.finish();
	}
}
