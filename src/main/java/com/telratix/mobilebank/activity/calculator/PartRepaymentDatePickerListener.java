/*
 * Writes the year and month chosen in a date picker into a text view as year, dash, two-digit
 * month; the chosen day is ignored.
 */
package com.telratix.mobilebank.activity.calculator;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

/**
 * 选择还款月份的监听器类
 */
final class PartRepaymentDatePickerListener implements DatePickerDialog.OnDateSetListener {
    final CalculatorPartRepaymentActivity activity;
    private final TextView dateView;

    PartRepaymentDatePickerListener(
            CalculatorPartRepaymentActivity activity, TextView dateView) {
        this.activity = activity;
        this.dateView = dateView;
    }

    public final void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months start at zero, so one is added before padding: month 2 gives "-03"
        // after the year, and month 10 gives "-11" with no extra zero.
        if ((month + 1) < 10) {
            dateView.setText(new StringBuilder(String.valueOf(year)).append("-0").append(month + 1).toString());
        } else {
            dateView.setText(new StringBuilder(String.valueOf(year)).append("-").append(month + 1).toString());
        }
    }
}
