/*
 * Sets the notice-deposit term to 7 and shows today plus a fixed millisecond offset in
 * extractDateText, formatted through dateFormat. It then calls updateTermSelection, after term has
 * already been updated.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

import java.util.Date;

final class NoticeDepositOneWeekListener implements View.OnClickListener
{
    final CalculatorNoticeDepositActivity activity;

    NoticeDepositOneWeekListener(final CalculatorNoticeDepositActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        activity.term = 7;
        activity.extractDateText.setText(activity.dateFormat.format(new Date(activity.today.getTime() + 604800000L)));
        activity.updateTermSelection();
    }

}
