package com.telratix.mobilebank.activity.calculator;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

final class InstallmentDateClickListener implements View.OnClickListener
{
    final CalculatorInstallmentActivity activity;

    InstallmentDateClickListener(final CalculatorInstallmentActivity installmentactivity)
    {
        activity = installmentactivity;
    }

    @Override
    public final void onClick(final View view)
    {
        // A new Calendar is made on each click, so the picker always opens on today's date.
        final Calendar calendar = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH.
        activity.datePicker = new DatePickerDialog(activity, new InstallmentDateSetListener(this), calendar.get(1), calendar.get(2), calendar.get(5));
        activity.datePicker.show();
        // Mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, which keeps the system keyboard closed.
        activity.datePicker.getWindow().setSoftInputMode(3);
    }

}
