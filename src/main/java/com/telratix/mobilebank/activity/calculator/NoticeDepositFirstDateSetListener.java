package com.telratix.mobilebank.activity.calculator;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/** 输入存款日期选择完成后回调函数 */
final class NoticeDepositFirstDateSetListener implements DatePickerDialog.OnDateSetListener
{
    final NoticeDepositFirstDateClickListener clickListener;

    NoticeDepositFirstDateSetListener(final NoticeDepositFirstDateClickListener noticedepositfirstdateclicklistener)
    {
        clickListener = noticedepositfirstdateclicklistener;
    }

    @Override
    public final void onDateSet(final DatePicker datepicker, final int i, int j, final int k)
    {
        // The picker's month is zero-based, so adding one gives the calendar month.
        j++;
        // Writes the store date as year-MM-dd with single digits zero-padded: month 3 and day 5
        // give "-03-05"; month 10 and day 1 give "-10-01".
        if (j < 10 && k < 10)
        {
            clickListener.activity.storeDateText.setText((new StringBuilder()).append(i).append("-0").append(j).append("-0").append(k).toString());
            return;
        }
        if (j < 10)
        {
            clickListener.activity.storeDateText.setText((new StringBuilder()).append(i).append("-0").append(j).append("-").append(k).toString());
            return;
        }
        if (k < 10)
        {
            clickListener.activity.storeDateText.setText((new StringBuilder()).append(i).append("-").append(j).append("-0").append(k).toString());
            return;
        } else
        {
            clickListener.activity.storeDateText.setText((new StringBuilder()).append(i).append("-").append(j).append("-").append(k).toString());
            return;
        }
    }

}
