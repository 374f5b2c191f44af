/*
 * Switches the personal-loan calculator to display mode 2 when the schedule button is clicked,
 * then reruns the calculation. repayMethod is kept as it is.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/**
 * 还款计划按钮点击监听器
 */
final class PersonalLoansScheduleClickListener implements View.OnClickListener {
    /**
     * Activity that holds displayMode and repayMethod.
     */
    final CalculatorPersonalLoansActivity activity;

    PersonalLoansScheduleClickListener(CalculatorPersonalLoansActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets displayMode 2 before refreshing, so calculate receives the new mode together with
     * the current repayMethod.
     */
    public final void onClick(View view) {
        this.activity.displayMode = 2;
        CalculatorPersonalLoansActivity.calculate(this.activity, this.activity.repayMethod,
                this.activity.displayMode);
    }
}
