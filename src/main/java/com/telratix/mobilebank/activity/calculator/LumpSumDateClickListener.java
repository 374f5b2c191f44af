/*
 * Opens the lump-sum calculator's date picker on the date held in the Calendar passed to the
 * constructor. It keeps the dialog in the activity's datePicker field and routes the chosen date
 * to LumpSumDateSetListener.
 */
package com.telratix.mobilebank.activity.calculator;

import android.app.DatePickerDialog;
import android.view.View;
import android.view.WindowManager;

import java.util.Calendar;

/** 显示日期选择控件 */
final class LumpSumDateClickListener implements View.OnClickListener
{

    final CalculatorLumpSumActivity activity;
    /**
     * This Calendar is read at each click, so the picker opens on whatever it holds at that moment
     * rather than on a fresh current time.
     */
    private final Calendar calendar;

    LumpSumDateClickListener(final CalculatorLumpSumActivity activity, final Calendar calendar)
    {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public final void onClick(final View view)
    {
        activity.datePicker = new DatePickerDialog(activity, new LumpSumDateSetListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        activity.datePicker.show();
        // Keeps the system keyboard closed behind the
        // dialog.
        activity.datePicker.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
