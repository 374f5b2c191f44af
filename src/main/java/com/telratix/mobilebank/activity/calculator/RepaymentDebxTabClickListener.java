/*
 * Selects repayment type 1 on the repayment calculator when its tab is clicked. refreshRepayTabs
 * then redraws the tabs and recalculates.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/** 还款类型点击监听器：类型一。 */
final class RepaymentDebxTabClickListener implements View.OnClickListener {
    /**
     * Activity whose repayType this listener sets.
     */
    final CalculatorRepaymentActivity activity;

    RepaymentDebxTabClickListener(CalculatorRepaymentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Sets repayType and redraws the tabs, which recalculates.
        this.activity.repayType = 1;
        this.activity.refreshRepayTabs();
    }
}
