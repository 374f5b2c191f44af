/*
 * Opens the date picker for the first repayment date on the repayment calculator, but only while
 * the loan term is not zero.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/** 首期日期点击监听器。 */
final class RepaymentFirstDateClickListener implements View.OnClickListener {
    /**
     * Supplies years, months and firstDateView.
     */
    final CalculatorRepaymentActivity activity;

    RepaymentFirstDateClickListener(CalculatorRepaymentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A term of 0 years and 0 months blocks the picker and shows a message instead.
        if(this.activity.years != 0 || this.activity.months != 0) {
            // firstDateView is passed to showDatePicker as the picker's target view.
            this.activity.showDatePicker(this.activity.firstDateView);
        }
        else {
            this.activity.showToast("贷款期限不能为0期");
        }
    }
}
