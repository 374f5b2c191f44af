/*
 * Keeps the part-repayment loan-amount field formatted as the user types. Before each edit it
 * clears the activity's shared dotCount. On each change it hands the money field to
 * CommonUtil.formatMoneyEditText, with 10 as the limit argument.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.CommonUtil;

/**
 * 贷款金额第一个输入框输入内容监听器
 */
final class PartRepaymentAmountWatcher implements TextWatcher {
    /**
     * Activity whose money field and dotCount this watcher uses.
     */
    final CalculatorPartRepaymentActivity activity;

    PartRepaymentAmountWatcher(
            CalculatorPartRepaymentActivity calculatorPartRepaymentActivity) {
        activity = calculatorPartRepaymentActivity;
    }

    public final void afterTextChanged(Editable s) {

    }

    /**
     * dotCount is shared with the other input watchers and is cleared to 0 before every edit of
     * the money field.
     */
    public final void beforeTextChanged(CharSequence s,
                                        int start, int count, int after) {
        activity.dotCount = 0;

    }


    /**
     * Reformats the money field after each change.
     */
    public final void onTextChanged(CharSequence s,
                                    int start, int before, int count) {
        // Formats the activity's money field itself rather than the sequence s passed in.
        CommonUtil.formatMoneyEditText(activity.money, 10);
    }
}
