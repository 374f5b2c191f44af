/*
 * Click listener for the part-repayment screen whose onClick does nothing; it only keeps a
 * reference to the activity.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/**
 * 空实现
 */
final class PartRepaymentNoOpClickListener implements View.OnClickListener {
    final CalculatorPartRepaymentActivity activity;

    PartRepaymentNoOpClickListener(
            CalculatorPartRepaymentActivity calculatorPartRepaymentActivity) {
        activity = calculatorPartRepaymentActivity;
    }

    public final void onClick(View view) {
    }
}
