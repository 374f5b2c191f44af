/*
 * Recounts the prepayment periods whenever the pay-date text changes and stores the count in
 * passedMonths. A zero count resets the pay date to the activity calendar's current time,
 * formatted with monthFormat.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

/** 文本变化时重新计算期数，为0时重置还款日期。 */
final class RepaymentPayDateWatcher implements TextWatcher {
    /**
     * Source of calendar, monthFormat, payDateView and passedMonths.
     */
    final CalculatorRepaymentActivity activity;

    RepaymentPayDateWatcher(CalculatorRepaymentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Recounts passedMonths on every text change. When the count is 0, the pay date resets to
        // the calendar time formatted with monthFormat.
        this.activity.passedMonths = this.activity.getPrepayPeriods();
        // Resetting to the same text would call this watcher again without end.
        if(this.activity.passedMonths == 0 && !this.activity.monthFormat.format(this.activity.calendar.getTime()).contentEquals(s)) {
            this.activity.payDateView.setText(this.activity.monthFormat.format(this.activity.calendar.getTime()));
        }
    }
}
