/*
 * Selects reduce type 2 on the part-repayment calculator when its tab is clicked.
 * refreshReduceTabs then redraws the tabs and recalculates.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/**
 * 缩减还款额的点击监听器
 */
final class PartRepaymentReduceMoneyTabClickListener implements View.OnClickListener {
    /**
     * Activity whose reduceType this listener sets.
     */
    final CalculatorPartRepaymentActivity activity;

    PartRepaymentReduceMoneyTabClickListener(
            CalculatorPartRepaymentActivity calculatorPartRepaymentActivity) {
        activity = calculatorPartRepaymentActivity;
    }

    /**
     * Sets reduceType and redraws the tabs, which recalculates.
     */
    public final void onClick(View view) {
        this.activity.reduceType = 2;
        this.activity.refreshReduceTabs();
    }
}
