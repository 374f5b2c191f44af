/*
 * Sets the notice-deposit term to 1 and writes today's time plus a fixed millisecond offset,
 * formatted by dateFormat, into extractDateText. It then calls updateTermSelection.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

import java.util.Date;

final class NoticeDepositOneDayListener implements View.OnClickListener
{
    final CalculatorNoticeDepositActivity activity;

    NoticeDepositOneDayListener(final CalculatorNoticeDepositActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        activity.term = 1;
        activity.extractDateText.setText(activity.dateFormat.format(new Date(activity.today.getTime() + 0x5265c00L)));
        activity.updateTermSelection();
    }

}
