package com.telratix.mobilebank.activity.calculator;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/** 弹出日期选择窗口 */
final class NoticeDepositFirstDateClickListener implements View.OnClickListener
{

    final CalculatorNoticeDepositActivity activity;

    NoticeDepositFirstDateClickListener(final CalculatorNoticeDepositActivity calculatornoticedepositactivity)
    {
        activity = calculatornoticedepositactivity;
    }

    @Override
    public final void onClick(final View view)
    {
        // A new Calendar is made on each click, so the picker opens on today. Fields 1, 2 and 5
        // are YEAR, zero-based MONTH and DAY_OF_MONTH.
        final Calendar calendar = Calendar.getInstance();
        activity.datePicker = new DatePickerDialog(activity, new NoticeDepositFirstDateSetListener(this), calendar.get(1), calendar.get(2), calendar.get(5));
        activity.datePicker.show();
        // Mode 3 keeps the system keyboard hidden behind the dialog.
        activity.datePicker.getWindow().setSoftInputMode(3);
    }

}
