/*
 * Opens a date picker for the installment calculator, seeded with the current date read at click
 * time. It stores the dialog in the activity's datePicker field and hands the chosen date to
 * InstallmentDateSetListener, which writes it into dateText.
 */
package com.telratix.mobilebank.activity.calculator;

import android.app.DatePickerDialog;
import android.view.View;
import android.view.WindowManager;

import java.util.Calendar;

final class InstallmentDateClickListener implements View.OnClickListener
{
    final CalculatorInstallmentActivity activity;

    InstallmentDateClickListener(final CalculatorInstallmentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        // A fresh Calendar is taken on each click, so the picker always starts on the current
        // date.
        final Calendar calendar = Calendar.getInstance();
        activity.datePicker = new DatePickerDialog(activity, new InstallmentDateSetListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        activity.datePicker.show();
        // Keeps the system keyboard closed.
        activity.datePicker.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

}
