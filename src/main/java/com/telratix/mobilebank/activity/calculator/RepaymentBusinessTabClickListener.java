/*
 * Selects tab mode 1 on the repayment calculator when clicked, then redraws the rate tabs and
 * recalculates the repayment.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/** 第一种贷款类型点击监听器。 */
final class RepaymentBusinessTabClickListener implements View.OnClickListener {
    /**
     * Activity whose tabMode this listener sets. RepaymentRateSpinnerListener reads tabMode only
     * on its next selection.
     */
    final CalculatorRepaymentActivity activity;

    RepaymentBusinessTabClickListener(CalculatorRepaymentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // tabMode 1 makes the rate listener use the businessRates tables. The tabs are
        // redrawn before the recalculation.
        this.activity.tabMode = 1;
        this.activity.refreshRateTabs();
        this.activity.calculateRepayment();
    }
}
