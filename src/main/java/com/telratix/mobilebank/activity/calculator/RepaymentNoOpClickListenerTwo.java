package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/** 空动作监听器。 */
final class RepaymentNoOpClickListenerTwo implements View.OnClickListener {
    final CalculatorRepaymentActivity activity;

    RepaymentNoOpClickListenerTwo(CalculatorRepaymentActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Takes the click with no action and no change of state.
     */
    @Override
    public final void onClick(View view) {
    }
}
