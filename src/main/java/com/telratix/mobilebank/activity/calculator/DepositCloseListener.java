package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/** 关闭按钮点击监听器。 */
final class DepositCloseListener implements View.OnClickListener {
    final CalculatorCurrentDepositActivity activity;

    DepositCloseListener(CalculatorCurrentDepositActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Closes the deposit calculator by finishing its activity.
        this.activity.finish();
    }
}
