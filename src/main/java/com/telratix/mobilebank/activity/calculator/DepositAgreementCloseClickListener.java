/*
 * Ends the deposit-agreement calculator screen when clicked, by calling finish on the activity it
 * was built with; nothing is saved or checked first.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Close button click listener
 */
final class DepositAgreementCloseClickListener implements OnClickListener {
    final /* synthetic */ CalculatorDepositAgreementActivity activity;

    DepositAgreementCloseClickListener(CalculatorDepositAgreementActivity activity) { this.activity = activity; }

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
