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
    public final void beforeTextChanged(final CharSequence charsequence, final int i, final int j, final int k)
    {
    }

    @Override
    public final void onTextChanged(final CharSequence charsequence, final int i, final int j, final int k)
    {
        // Formatting first means recalculate sees the normalized amount. This fires on each
        // change, including setText in code.
        CommonUtil.formatMoneyEditText(activity.moneyEdit, 10);
        CalculatorCurrentDepositActivity.showMoneySum(activity);
    }
}
