package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/**
 * 选择还款方式变化的监听器
 */
final class PersonalLoansRepayModeClickListener implements View.OnClickListener {
    final CalculatorPersonalLoansActivity activity;

    PersonalLoansRepayModeClickListener(CalculatorPersonalLoansActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets rateType 2 before refreshing, so calculate receives the new type together with
     * the current periodType.
     */
    public final void onClick(View view) {
        this.activity.rateType = 2;
        CalculatorPersonalLoansActivity.calculate(this.activity, this.activity.periodType,
                this.activity.rateType);
    }
}
