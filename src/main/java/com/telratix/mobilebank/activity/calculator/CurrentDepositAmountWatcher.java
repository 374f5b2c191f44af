/*
 * Text watcher that keeps the current-deposit calculator's total in step with its amount field;
 * the before and after hooks are empty, so all work happens in onTextChanged.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.CommonUtil;

/** 输入存款金额变化监听器 */
final class CurrentDepositAmountWatcher implements TextWatcher
{

    final CalculatorCurrentDepositActivity activity;

    CurrentDepositAmountWatcher(final CalculatorCurrentDepositActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(final Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {
        CommonUtil.formatMoneyEditText(activity.moneyEdit, 10);
        // Called after formatMoneyEditText, so any read of moneyEdit by showMoneySum sees the
        // reformatted text.
        CalculatorCurrentDepositActivity.showMoneySum(activity);
    }
}
