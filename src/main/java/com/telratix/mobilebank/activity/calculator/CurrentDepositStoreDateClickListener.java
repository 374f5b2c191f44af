/*
 * Opens a date picker on the current date for the start date, keeps the dialog in the activity's
 * datePicker field, and passes the chosen date to CurrentDepositStoreDateSetListener.
 */
package com.telratix.mobilebank.activity.calculator;

import android.app.DatePickerDialog;
import android.view.View;
import android.view.WindowManager;

import java.util.Calendar;

/** 日期选择点击监听器。 */
final class CurrentDepositStoreDateClickListener implements View.OnClickListener {
    final CalculatorCurrentDepositActivity activity;

    CurrentDepositStoreDateClickListener(CalculatorCurrentDepositActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        // The month from Calendar is 0-based, which is what DatePickerDialog expects, so it is
        // passed unchanged.
        this.activity.datePicker = new DatePickerDialog(this.activity, new CurrentDepositStoreDateSetListener(this), calendar.get(Calendar.YEAR),
                                              calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        this.activity.datePicker.show();
        // The soft input mode is set after show() so the keyboard stays hidden while the dialog is
        // open.
        this.activity.datePicker.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
