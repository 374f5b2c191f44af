/*
 * Keeps the loan-term field formatted and the month total current. Each edit of yearsEdit first
 * resets the activity's decimalPlaces, then reformats the field and has
 * CalculatorRepaymentActivity recompute the months.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.CommonUtil;

/** 贷款期限（年）文本监听器。 */
final class RepaymentYearsWatcher implements TextWatcher {
    /**
     * The owning calculator screen. This watcher writes its decimalPlaces and reads its yearsEdit.
     */
    final CalculatorRepaymentActivity activity;

    RepaymentYearsWatcher(CalculatorRepaymentActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Nothing is done after the change; all the work is in onTextChanged.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Clears decimalPlaces before each edit, the same as the amount watcher does.
        this.activity.decimalPlaces = 0;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reformats the years field first, then recomputes the loan term from the new text.
        CommonUtil.formatMoneyEditText(this.activity.yearsEdit, 2);
        CalculatorRepaymentActivity.updateTotalMonths(this.activity);
    }
}
