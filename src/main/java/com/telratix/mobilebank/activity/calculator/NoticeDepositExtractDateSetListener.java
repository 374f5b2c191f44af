/*
 * Turns a DatePickerDialog selection into year-MM-DD text in the notice-deposit activity's
 * extractDateText, returning after whichever padding branch matches.
 */
package com.telratix.mobilebank.activity.calculator;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 选择通知存款结计息日期监听器
 */
final class NoticeDepositExtractDateSetListener implements DatePickerDialog.OnDateSetListener {
    /**
     * The enclosing click listener; the date text goes into its activity's extractDateText.
     */
    final NoticeDepositExtractDateClickListener owner;

    NoticeDepositExtractDateSetListener(NoticeDepositExtractDateClickListener clickListener) {
        this.owner = clickListener;
    }

    /**
     * The picker month is zero-based, so 1 is added. Month and day are padded to two digits: month
     * 7 and day 5 end the text with "-08-05".
     */
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        // The branches test the shifted month, month + 1: index 8 gives 9 and is padded, while
        // index 9 gives 10 and is not.
        if ((month + 1 < 10) && (day < 10)) {
            this.owner.activity.extractDateText.setText(new StringBuilder(String.valueOf(year)).append("-0").append(month + 1).append("-0").append(day).toString());
            return;
        }
        if (month + 1 < 10) {
            this.owner.activity.extractDateText.setText(new StringBuilder(String.valueOf(year)).append("-0").append(month + 1).append("-").append(day).toString());
            return;
        }
        // The month already has two digits here, so only the day may need padding: month index 10
        // with day 4 gives "-11-04".
        if (day < 10) {
            this.owner.activity.extractDateText.setText(new StringBuilder(String.valueOf(year)).append("-").append(month + 1).append("-0").append(day).toString());
            return;
        }
        // Both parts have two digits: month index 11 with day 20 gives "-12-20".
        this.owner.activity.extractDateText.setText(new StringBuilder(String.valueOf(year)).append("-").append(month + 1).append("-").append(day).toString());
    }
}
