/*
 * Click listener that closes the repayment calculator by finishing the CalculatorRepaymentActivity
 * given to its constructor.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/** 关闭按钮点击监听器。 */
final class RepaymentCloseListener implements View.OnClickListener {
    final CalculatorRepaymentActivity activity;

    RepaymentCloseListener(CalculatorRepaymentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
