/*
 * Handles one of the term buttons; it writes 1 into the activity's shared term field, which
 * updateTermSelection then reads.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/** 选择分期期限监听器 */
final class InstallmentOneYearClickListener implements View.OnClickListener
{
    final CalculatorInstallmentActivity activity;

    InstallmentOneYearClickListener(final CalculatorInstallmentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        // The term is set before updateTermSelection, so the refreshed selection shows the value
        // 1.
        activity.term = 1;
        activity.updateTermSelection();

    }
}
