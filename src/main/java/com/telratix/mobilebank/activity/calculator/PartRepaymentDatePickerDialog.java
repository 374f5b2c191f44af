/*
 * Date picker dialog for the part-repayment screen that clears the title of the dialog held in the
 * activity's datePickerDialog field after each date change.
 */
package com.telratix.mobilebank.activity.calculator;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * 日期选择器
 */
final class PartRepaymentDatePickerDialog extends DatePickerDialog {
    final CalculatorPartRepaymentActivity activity;

    public PartRepaymentDatePickerDialog(CalculatorPartRepaymentActivity activity, Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
        this.activity = activity;
    }

    public final void onDateChanged(DatePicker picker, int year, int month, int dayOfMonth) {
        // The super call runs first and the empty title is set after it, so the empty title is the
        // one left showing.
        super.onDateChanged(picker, year, month, dayOfMonth);
        this.activity.datePickerDialog.setTitle("");
    }
}
