/*
 * Opens a date picker for the deposit date, starting on the current system date rather than on the
 * activity's calendar. The chosen date goes to a DepositAgreementStartDateSetListener. The dialog
 * is stored on the activity with the soft keyboard held hidden.
 */
package com.telratix.mobilebank.activity.calculator;

import android.app.DatePickerDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

import java.util.Calendar;

/** “存入日期”按钮监听器 */
final class DepositAgreementStartDateClickListener implements OnClickListener {
    final /* synthetic */ CalculatorDepositAgreementActivity activity;

    DepositAgreementStartDateClickListener(CalculatorDepositAgreementActivity activity) { this.activity = activity; }

	@Override
	public final void onClick(View v) {
		Calendar cal = Calendar.getInstance();
        activity.datePicker = new DatePickerDialog(activity, new DepositAgreementStartDateSetListener(this), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        activity.datePicker.show();
        activity.datePicker.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
}
