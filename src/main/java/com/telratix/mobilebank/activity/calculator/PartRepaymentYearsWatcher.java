/*
 * Formats the years part of the part-repayment loan term as it is typed, then refreshes the total
 * term, in the same way as the months watcher. dotCount is cleared before each edit. After each
 * change the years field is formatted with limit 2 and updateTotalMonths is called.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.CommonUtil;

/**
 * 贷款期限第一个输入框变化监听器
 */
final class PartRepaymentYearsWatcher implements TextWatcher {
    /**
     * Activity whose years field and dotCount this watcher uses.
     */
    final CalculatorPartRepaymentActivity activity;

    PartRepaymentYearsWatcher(
            CalculatorPartRepaymentActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable s) {

    }

    /**
     * Clears the shared dotCount before each edit of years.
     */
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.dotCount = 0;
    }

    /**
     * The duration display is refreshed after formatting, so it reads the formatted years text.
     */
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        CommonUtil.formatMoneyEditText(activity.years, 2);
        CalculatorPartRepaymentActivity.updateTotalMonths(activity);
    }
}
