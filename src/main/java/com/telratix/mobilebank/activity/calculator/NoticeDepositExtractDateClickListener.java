/*
 * Handles clicks on the notice-deposit calculator's extract date by opening a DatePickerDialog
 * with the soft keyboard kept hidden; NoticeDepositExtractDateSetListener formats the result into
 * extractDateText.
 */
package com.telratix.mobilebank.activity.calculator;

import android.app.DatePickerDialog;
import android.view.View;
import android.view.WindowManager;

import java.util.Calendar;

/** 弹出日期选择窗口 */
final class NoticeDepositExtractDateClickListener implements View.OnClickListener
{

    /**
     * Shared with the date-set listener through its owner field.
     */
    final CalculatorNoticeDepositActivity activity;

    NoticeDepositExtractDateClickListener(final CalculatorNoticeDepositActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        // Opens on today's date on each click; the chosen date is passed to
        // NoticeDepositExtractDateSetListener.
        final Calendar calendar = Calendar.getInstance();
        // Replaces activity.datePicker, so it always refers to the most recently opened dialog.
        activity.datePicker = new DatePickerDialog(activity, new NoticeDepositExtractDateSetListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        activity.datePicker.show();
        // Set after show so the dialog's window keeps the soft keyboard hidden while it is open.
        activity.datePicker.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
