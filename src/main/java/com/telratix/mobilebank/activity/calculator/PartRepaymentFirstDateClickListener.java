/*
 * Opens the date picker for the first repayment date when clicked, but only if the loan term is
 * not zero.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/**
 * 还款起始日点击监听器
 */
final class PartRepaymentFirstDateClickListener implements View.OnClickListener {
    /**
     * Supplies yearsValue, monthsValue and the firstDate view.
     */
    final CalculatorPartRepaymentActivity activity;

    PartRepaymentFirstDateClickListener(CalculatorPartRepaymentActivity calculatorPartRepaymentActivity) {
        activity = calculatorPartRepaymentActivity;
    }


    public final void onClick(View v) {
        // The picker opens only when years or months is nonzero. Otherwise a zero-term warning is
        // shown.
        if ((this.activity.yearsValue == 0) && (this.activity.monthsValue == 0)) {
            this.activity.showToast("贷款期限不能为0期");
        } else {
            // firstDate is passed to showDatePicker as the picker's target view.
            this.activity.showDatePicker(activity.firstDate);
        }

    }


}
