/*
 * Formats the prepayment amount field as it is typed, in the same way as the loan-amount watcher.
 * dotCount is cleared before each edit, and formatMoneyEditText runs on payAmount with limit 10
 * after each change. No recalculation is started from here.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.CommonUtil;

/**
 * 提前还款额第二个输入框输入内容监听器
 */
final class PartRepaymentPayAmountWatcher implements TextWatcher {
    /**
     * Activity whose payAmount field and dotCount this watcher uses.
     */
    final CalculatorPartRepaymentActivity activity;

    PartRepaymentPayAmountWatcher(
            CalculatorPartRepaymentActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable) {
    }

    /**
     * Clears the shared dotCount before each edit of payAmount.
     */
    public final void beforeTextChanged(CharSequence charSequence,
                                        int start, int count, int after) {
        activity.dotCount = 0;
    }

    public final void onTextChanged(CharSequence charSequence, int start,
                                    int before, int count) {
        // Reformats payAmount on every change.
        CommonUtil.formatMoneyEditText(activity.payAmount, 10);
    }
}
