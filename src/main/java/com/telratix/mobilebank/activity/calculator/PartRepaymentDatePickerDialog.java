package com.telratix.mobilebank.activity.calculator;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * 日期选择器
 */
final class PartRepaymentDatePickerDialog extends DatePickerDialog {
    final CalculatorPartRepaymentActivity activity;

    public PartRepaymentDatePickerDialog(CalculatorPartRepaymentActivity activity, Context activity1, OnDateSetListener paramAnonymousOnDateSetListener, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {
        super(activity1, paramAnonymousOnDateSetListener, paramAnonymousInt1, paramAnonymousInt2, paramAnonymousInt3);
        this.activity = activity;
    }

    /**
     * Runs after the super call, so a blank title is what stays on every date change. The title is
     * cleared on the activity's datePickerDialog, not on this instance.
     */
    public final void onDateChanged(DatePicker paramAnonymousDatePicker, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {
        super.onDateChanged(paramAnonymousDatePicker, paramAnonymousInt1, paramAnonymousInt2, paramAnonymousInt3);
        this.activity.datePickerDialog.setTitle("");
    }
}
