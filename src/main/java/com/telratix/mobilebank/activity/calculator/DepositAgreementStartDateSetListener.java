/*
 * Writes the date picked in the deposit-date dialog into the activity's store-date text as
 * year-month-day, with a two-digit month and day.
 */
package com.telratix.mobilebank.activity.calculator;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/** “存入日期”时间选择器监听器 */
final class DepositAgreementStartDateSetListener implements DatePickerDialog.OnDateSetListener {
    final /* synthetic */ DepositAgreementStartDateClickListener owner;
    DepositAgreementStartDateSetListener(DepositAgreementStartDateClickListener clickListener) { owner = clickListener; }

	@Override
	public final void onDateSet(DatePicker view, int year,
			int monthOfYear, int dayOfMonth) {
        // DatePicker reports months from 0, so January's 0 becomes 1.
        monthOfYear++;
        // The four branches cover which of month and day is below 10: month 9 and day 12 give the
        // year plus "-09-12", and month 12 and day 3 give "-12-03".
        if (monthOfYear < 10 && dayOfMonth < 10)
			owner.activity.storeDateText.setText(new StringBuilder().append(year).append("-0").append(monthOfYear).append("-0").append(dayOfMonth).toString());
		else if (monthOfYear < 10)
			owner.activity.storeDateText.setText(new StringBuilder().append(year).append("-0").append(monthOfYear).append("-").append(dayOfMonth).toString());
		else if (dayOfMonth < 10)
			owner.activity.storeDateText.setText(new StringBuilder().append(year).append("-").append(monthOfYear).append("-0").append(dayOfMonth).toString());
		else
			owner.activity.storeDateText.setText(new StringBuilder().append(year).append("-").append(monthOfYear).append("-").append(dayOfMonth).toString());

	}
}
