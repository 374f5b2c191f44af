/*
 * Turns the date picked in the installment calculator's dialog into text of the form year-MM-DD
 * and writes it to the activity's dateText, reaching the activity through the click listener that
 * created it.
 */
package com.telratix.mobilebank.activity.calculator;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/** 选择日期完成回调 */
final class InstallmentDateSetListener implements DatePickerDialog.OnDateSetListener
{
    final InstallmentDateClickListener clickListener;

    InstallmentDateSetListener(final InstallmentDateClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public final void onDateSet(final DatePicker datepicker, final int year, int month, final int day)
    {
        // DatePicker months count from 0, so this shifts them to 1 through 12 before printing.
        month++;
        // The four branches pad a month or day under 10 with a leading zero; for example, month
        // index 2 and day 7 print as year-03-07, while month 12 and day 25 print unpadded.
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
