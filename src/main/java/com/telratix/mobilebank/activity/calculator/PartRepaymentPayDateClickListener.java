/*
 * Opens the date picker for the prepayment date when clicked, as long as the loan term is not
 * zero.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/**
 * 提前还款月份点击监听器
 */
final class PartRepaymentPayDateClickListener implements View.OnClickListener {
    /**
     * Supplies yearsValue, monthsValue and the payDate view.
     */
    final CalculatorPartRepaymentActivity activity;


    PartRepaymentPayDateClickListener(CalculatorPartRepaymentActivity calculatorPartRepaymentActivity) {
        activity = calculatorPartRepaymentActivity;
    }

    public final void onClick(View view) {
        // The picker opens only when years or months is nonzero. Otherwise a zero-term warning is
        // shown, and payDate is left unchanged.
        if ((this.activity.yearsValue == 0) && (this.activity.monthsValue == 0)) {
            this.activity.showToast("贷款期限不能为0期");
        } else {
            // payDate is passed to showDatePicker as the picker's target view.
            this.activity.showDatePicker(this.activity.payDate);
        }
    }
}
