/*
 * Recalculates the installment result as the amount is typed: each text change reformats
 * saveAmountEdit through CommonUtil with argument 10, then calls the activity's static
 * updateResult; the other two hooks are empty.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.CommonUtil;

/** 分期金额输入监听器 */
final class InstallmentAmountWatcher implements TextWatcher
{
    final CalculatorInstallmentActivity activity;

    InstallmentAmountWatcher(final CalculatorInstallmentActivity activity)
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
        CommonUtil.formatMoneyEditText(activity.saveAmountEdit, 10);
        // Called after the reformat, so updateResult sees the rewritten field text.
        CalculatorInstallmentActivity.updateResult(activity);
    }
}
