/*
 * Opens a date picker for the withdrawal date, starting at the year, month and day held in the
 * activity's calendar. The chosen date is written back by a DepositAgreementEndDateSetListener.
 * The dialog is kept on the activity, and the soft keyboard is held hidden for its window.
 */
package com.telratix.mobilebank.activity.calculator;

import android.app.DatePickerDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

import java.util.Calendar;

/** “提取日期”按钮监听器 */
final class DepositAgreementEndDateClickListener implements OnClickListener {
    final /* synthetic */ CalculatorDepositAgreementActivity activity;

    DepositAgreementEndDateClickListener(CalculatorDepositAgreementActivity activity) { this.activity = activity; }
	
	@Override
	public final void onClick(View v) {
        activity.datePicker = new DatePickerDialog(activity, new DepositAgreementEndDateSetListener(this), activity.calendar.get(Calendar.YEAR),
	 	 		activity.calendar.get(Calendar.MONTH), activity.calendar.get(Calendar.DAY_OF_MONTH));
        activity.datePicker.show();
        activity.datePicker.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
}
