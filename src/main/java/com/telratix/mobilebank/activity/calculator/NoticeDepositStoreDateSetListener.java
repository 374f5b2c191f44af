/*
 * Writes the date picked in the store-date dialog into the activity's storeDateText as year-MM-dd.
 * It reaches the activity through the click listener that created it. Each of the four branches
 * covers one mix of one- or two-digit month and day, and each one returns as soon as the text is
 * set.
 */
package com.telratix.mobilebank.activity.calculator;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/** 输入存款日期选择完成后回调函数 */
final class NoticeDepositStoreDateSetListener implements DatePickerDialog.OnDateSetListener
{
    /**
     * The click listener that created this callback. It is held so that its activity field can be
     * reached.
     */
    final NoticeDepositStoreDateClickListener clickListener;

    NoticeDepositStoreDateSetListener(final NoticeDepositStoreDateClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public final void onDateSet(final DatePicker datepicker, final int year, int month, final int day)
    {
        // The picker's month is zero-based, so adding one gives the calendar month.
        month++;
        // Writes the store date as year-MM-dd with single digits zero-padded: month 3 and day 5
        // give "-03-05"; month 10 and day 1 give "-10-01".
        if (month < 10 && day < 10)
        {
            clickListener.activity.storeDateText.setText((new StringBuilder()).append(year).append("-0").append(month).append("-0").append(day).toString());
            return;
        }
        if (month < 10)
        {
            // Only the month is padded here. Month 4 with day 15 gives "-04-15".
            clickListener.activity.storeDateText.setText((new StringBuilder()).append(year).append("-0").append(month).append("-").append(day).toString());
            return;
        }
        if (day < 10)
        {
            // Only the day is padded here. Month 12 with day 7 gives "-12-07".
            clickListener.activity.storeDateText.setText((new StringBuilder()).append(year).append("-").append(month).append("-0").append(day).toString());
            return;
        } else
        {
            // Neither part is padded, since both already have two digits. Month 11 with day 20
            // gives "-11-20".
            clickListener.activity.storeDateText.setText((new StringBuilder()).append(year).append("-").append(month).append("-").append(day).toString());
            return;
        }
    }

}
