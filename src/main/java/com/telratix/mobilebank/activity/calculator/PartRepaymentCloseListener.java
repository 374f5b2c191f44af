/*
 * Closes the part-repayment calculator screen by finishing its activity when the attached view is
 * clicked.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/**
 * 关闭按钮监听器
 */
final class PartRepaymentCloseListener implements View.OnClickListener {
    /**
     * Activity to finish on click, set once by the constructor.
     */
    final CalculatorPartRepaymentActivity activity;

    PartRepaymentCloseListener(
            CalculatorPartRepaymentActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // 关闭按钮的监听器点击事件
        this.activity.finish();
    }
}
