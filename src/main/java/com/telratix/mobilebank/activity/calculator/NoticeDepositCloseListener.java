/*
 * Click listener that leaves the notice-deposit calculator by finishing its activity; it holds
 * only the activity reference passed in.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/** 关闭计算器页面 */
final class NoticeDepositCloseListener implements View.OnClickListener
{

    final CalculatorNoticeDepositActivity activity;

    NoticeDepositCloseListener(final CalculatorNoticeDepositActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        activity.finish();
    }
}
