/*
 * Click listener for the part-repayment screen whose onClick does nothing; the stored activity is
 * not read here.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/**
 * 点击事件监听器（空实现）
 */
final class PartRepaymentIdleClickListener implements View.OnClickListener {
    final CalculatorPartRepaymentActivity activity;

    PartRepaymentIdleClickListener(
            CalculatorPartRepaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    }
}
