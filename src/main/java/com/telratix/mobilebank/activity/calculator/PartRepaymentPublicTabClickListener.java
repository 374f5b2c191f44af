/*
 * Switches the part-repayment calculator to rate type 2 when its tab is clicked, then redraws the
 * rate tabs and reruns the calculation.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/**
 * 公积金贷款点击监听器
 */
final class PartRepaymentPublicTabClickListener implements View.OnClickListener {
    /**
     * Activity whose rateType this listener sets.
     */
    final CalculatorPartRepaymentActivity activity;

    PartRepaymentPublicTabClickListener(
            CalculatorPartRepaymentActivity calculatorPartRepaymentActivity) {
        activity = calculatorPartRepaymentActivity;
    }

    /**
     * rateType is set first, so the tab refresh and the recalculation both see type 2.
     */
    public final void onClick(View view) {
        this.activity.rateType = 2;
        this.activity.refreshRateTabs();
        this.activity.calculate();
    }
}
