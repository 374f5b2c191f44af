/*
 * Opens a date picker dialog for the notice-deposit store date when its view is clicked, starting
 * on today's date. The dialog is kept in the activity's datePicker field. The chosen date goes to
 * NoticeDepositStoreDateSetListener, which reaches the activity back through this listener's
 * activity field.
 */
package com.telratix.mobilebank.activity.calculator;

import android.app.DatePickerDialog;
import android.view.View;
import android.view.WindowManager;

import java.util.Calendar;

/** 弹出日期选择窗口 */
final class NoticeDepositStoreDateClickListener implements View.OnClickListener
{

    /**
     * Read by NoticeDepositStoreDateSetListener to reach storeDateText.
     */
    final CalculatorNoticeDepositActivity activity;

    NoticeDepositStoreDateClickListener(final CalculatorNoticeDepositActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        // A new Calendar is made on each click, so the picker opens on today.
        final Calendar calendar = Calendar.getInstance();
        activity.datePicker = new DatePickerDialog(activity, new NoticeDepositStoreDateSetListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The dialog is shown before its window is fetched, so the keyboard setting below acts on
        // that dialog's window.
        activity.datePicker.show();
        // Keeps the system keyboard hidden behind the dialog.
        activity.datePicker.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

}
