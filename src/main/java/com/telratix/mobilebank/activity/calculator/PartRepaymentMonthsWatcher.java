/*
 * Formats the months part of the part-repayment loan term as it is typed, then refreshes the total
 * term. The dotCount shared with the other input watchers is cleared before each edit. After each
 * change the months field is formatted with limit 2 and updateTotalMonths is called.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.CommonUtil;

/**
 * 贷款期限第二个输入框变化监听器
 */
final class PartRepaymentMonthsWatcher implements TextWatcher {
    /**
     * Activity whose months field and dotCount this watcher uses.
     */
    final CalculatorPartRepaymentActivity activity;

    PartRepaymentMonthsWatcher(
            CalculatorPartRepaymentActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable) {
    }

    /**
     * Clears the shared dotCount before each edit of months.
     */
    public final void beforeTextChanged(CharSequence charSequence, int start,
                                        int count, int after) {
        activity.dotCount = 0;
    }

    /**
     * The duration display is refreshed after formatting, so it reads the formatted months text.
     */
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        CommonUtil.formatMoneyEditText(activity.months, 2);
        CalculatorPartRepaymentActivity.updateTotalMonths(activity);
    }
}
