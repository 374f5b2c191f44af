/*
 * Opens a date picker on today's date for the extract date, stores the dialog in the activity's
 * datePicker field, and hands the chosen date to CurrentDepositExtractDateSetListener for
 * formatting.
 */
package com.telratix.mobilebank.activity.calculator;

import android.app.DatePickerDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

import java.util.Calendar;

/** “提取日期”按钮监听器 */
final class CurrentDepositExtractDateClickListener implements OnClickListener {
    /**
     * Shared with the date-set listener, which reaches the activity through this field.
     */
    final /* synthetic */ CalculatorCurrentDepositActivity activity;

    CurrentDepositExtractDateClickListener(CalculatorCurrentDepositActivity activity) { this.activity = activity; }

	/**
	 * The picker it opens writes into extractDateText, through
	 * CurrentDepositExtractDateSetListener.
	 */
	@Override
	public final void onClick(View v) {
		Calendar cal = Calendar.getInstance();

        // The picker opens at the device's current date.
        activity.datePicker = new DatePickerDialog(activity, new CurrentDepositExtractDateSetListener(this), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        // Each click replaces activity.datePicker with a new dialog.
        activity.datePicker.show();
        // Keeps the soft keyboard hidden while the date dialog is showing.
        activity.datePicker.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
}
