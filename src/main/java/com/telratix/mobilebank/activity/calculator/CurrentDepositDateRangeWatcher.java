/*
 * Keeps the current-deposit calculator in step with edits to its date text and recalculates the
 * sum on each change. A day count of zero is rejected: the deposit date goes back to today's text
 * and a warning appears instead of a result.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.ToastTools;

/** 存取日期的按钮处理，需要重新计算活期存款结果*/
final class CurrentDepositDateRangeWatcher implements TextWatcher {
    final /* synthetic */ CalculatorCurrentDepositActivity activity;

    CurrentDepositDateRangeWatcher(CalculatorCurrentDepositActivity activity) { this.activity = activity; }

    @Override
    public final void afterTextChanged(Editable s) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.dayCount = activity.getDays();
        // Zero is the rejected count; the toast says the deposit date may not be later than the
        // withdrawal date.
        if (activity.dayCount == 0) {
        	if (!activity.todayText.contentEquals(s)) // the same text again would recurse without end
        		activity.storeDateText.setText(activity.todayText);
        	ToastTools.showShort(activity, "存入日期不能大于提取日期");
        } else
            CalculatorCurrentDepositActivity.showMoneySum(activity);
    }
}
