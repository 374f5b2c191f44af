package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/**
 * 选择缩短还款期数监听器
 */
final class PartRepaymentDebjTabClickListener implements View.OnClickListener {
    final CalculatorPartRepaymentActivity activity;

    PartRepaymentDebjTabClickListener(
            CalculatorPartRepaymentActivity calculatorPartRepaymentActivity) {
        activity = calculatorPartRepaymentActivity;
    }

    /**
     * Sets termType 2 and redraws the term tabs. Nothing is recalculated.
     */
    public final void onClick(View view) {
        this.activity.termType = 2;
        this.activity.refreshTermTabs();
    }
}
