/*
 * Switches the part-repayment calculator to rate type 1 when its tab is clicked, then redraws the
 * rate tabs and reruns the calculation.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/**
 * 商业贷款点击监听器
 */
final class PartRepaymentBusinessTabClickListener implements View.OnClickListener {
    /**
     * Activity whose rateType this listener sets.
     */
    final CalculatorPartRepaymentActivity activity;

    PartRepaymentBusinessTabClickListener(
            CalculatorPartRepaymentActivity calculatorPartRepaymentActivity) {
        activity = calculatorPartRepaymentActivity;
    }

    /**
     * rateType is set first, so the tab refresh and the recalculation both see type 1.
     */
    public final void onClick(View view) {
        this.activity.rateType = 1;
        this.activity.refreshRateTabs();
        this.activity.calculate();
    }
}
