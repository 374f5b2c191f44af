/*
 * Selects repayment type 1 on the part-repayment calculator when its tab is clicked. The redraw
 * and recalculation are left to refreshRepayTabs.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/**
 * 等额本息还款方式点击监听器
 */
final class PartRepaymentDebxTabClickListener implements View.OnClickListener {
    /**
     * Activity whose repayType this listener sets.
     */
    final CalculatorPartRepaymentActivity activity;

    PartRepaymentDebxTabClickListener(
            CalculatorPartRepaymentActivity calculatorPartRepaymentActivity) {
        activity = calculatorPartRepaymentActivity;
    }

    /**
     * Sets repayType 1 and redraws the repayment tabs, which recalculates.
     */
    public final void onClick(View view) {
        this.activity.repayType = 1;
        this.activity.refreshRepayTabs();
    }
}
