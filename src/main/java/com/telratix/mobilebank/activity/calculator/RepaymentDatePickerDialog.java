/*
 * Date picker dialog for the repayment calculator that sets the title of the activity's
 * datePickerDialog to an empty string each time the picked date changes.
 */
package com.telratix.mobilebank.activity.calculator;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/** 日期变化时清空标题的日期选择对话框。 */
final class RepaymentDatePickerDialog extends DatePickerDialog {
    final CalculatorRepaymentActivity activity;

    public RepaymentDatePickerDialog(CalculatorRepaymentActivity activity, Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
        this.activity = activity;
    }

    @Override
    public final void onDateChanged(DatePicker picker, int year, int month, int dayOfMonth) {
        // Superclass handling runs first and the title is blanked afterwards, so the empty title
        // is what stays after each change.
        super.onDateChanged(picker, year, month, dayOfMonth);
        this.activity.datePickerDialog.setTitle("");
    }
}
