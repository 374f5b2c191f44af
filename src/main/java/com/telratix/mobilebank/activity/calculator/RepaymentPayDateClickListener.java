/*
 * Opens the date picker for the pay date on the repayment calculator, but only while the loan term
 * is not zero.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/** 还款日期点击监听器。 */
final class RepaymentPayDateClickListener implements View.OnClickListener {
    /**
     * Supplies years, months and payDateView.
     */
    final CalculatorRepaymentActivity activity;

    RepaymentPayDateClickListener(CalculatorRepaymentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A term of 0 years and 0 months blocks the picker and shows a message instead.
        if(this.activity.years != 0 || this.activity.months != 0) {
            // payDateView is passed to showDatePicker as the picker's target view.
            this.activity.showDatePicker(this.activity.payDateView);
        }
        else {
            this.activity.showToast("贷款期限不能为0期");
        }
    }
}
