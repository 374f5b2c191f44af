/*
 * Writes a date chosen in a picker dialog into a given text view as year-MM, dropping the day.
 * Each instance is bound to one TextView, so the same class can serve more than one date field.
 */
package com.telratix.mobilebank.activity.calculator;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

/** 日期设置监听器，以“年-月”格式写入文本框。 */
final class RepaymentDatePickerListener implements DatePickerDialog.OnDateSetListener {
    /**
     * The text view that receives the date, fixed at construction.
     */
    private final TextView dateView;
    final CalculatorRepaymentActivity activity;

    RepaymentDatePickerListener(CalculatorRepaymentActivity activity, TextView dateView) {
        super();
        this.activity = activity;
        this.dateView = dateView;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        // DatePicker months start at 0, so 1 is added. Months below 10 get a leading zero, so year
        // Y with month index 0 becomes "Y-01". The day is ignored.
        ++month;
        if(month < 10) {
            this.dateView.setText(year + "-0" + month);
        }
        else {
            // Months 10 to 12 are written without padding. Month index 11 gives "Y-12".
            this.dateView.setText(year + "-" + month);
        }
    }
}
