/*
 * Selects reduce type 1 on the part-repayment calculator when its tab is clicked.
 * refreshReduceTabs then redraws the tabs and recalculates.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/**
 * 缩短期限的点击监听器
 */
final class PartRepaymentReduceMonthTabClickListener implements View.OnClickListener {
    /**
     * Activity whose reduceType this listener sets.
     */
    final CalculatorPartRepaymentActivity activity;

    PartRepaymentReduceMonthTabClickListener(
            CalculatorPartRepaymentActivity calculatorPartRepaymentActivity) {
        activity = calculatorPartRepaymentActivity;
    }


    /**
     * Sets reduceType and redraws the tabs, which recalculates.
     */
    public final void onClick(View view) {
        this.activity.reduceType = 1;
        this.activity.refreshReduceTabs();
    }
}
