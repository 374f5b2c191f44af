/*
 * Writes the date chosen in the lump-sum calculator's picker to the activity's dateText as
 * year-MM-DD, reaching the activity through the LumpSumDateClickListener that built it.
 */
package com.telratix.mobilebank.activity.calculator;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/** 选择日期完成回调 */
final class LumpSumDateSetListener implements DatePickerDialog.OnDateSetListener
{
    final LumpSumDateClickListener clickListener;

    LumpSumDateSetListener(final LumpSumDateClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public final void onDateSet(final DatePicker datepicker, final int year, int month, final int day)
    {
        // Picker months start at 0; adding one gives the calendar month, 1 to 12.
        month++;
        // Each branch applies its own zero padding: month index 0 and day 9 print as year-01-09,
        // while month 10 and day 3 print as year-10-03.
        if (month < 10 && day < 10)
        {
            clickListener.activity.dateText.setText((new StringBuilder()).append(year).append("-0").append(month).append("-0").append(day).toString());
            return;
        }
        if (month < 10)
        {
            clickListener.activity.dateText.setText((new StringBuilder()).append(year).append("-0").append(month).append("-").append(day).toString());
            return;
        }
        if (day < 10)
        {
            clickListener.activity.dateText.setText((new StringBuilder()).append(year).append("-").append(month).append("-0").append(day).toString());
            return;
        } else
        {
            clickListener.activity.dateText.setText((new StringBuilder()).append(year).append("-").append(month).append("-").append(day).toString());
            return;
        }
    }

}
