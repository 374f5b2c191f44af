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
    public final void beforeTextChanged(final CharSequence charsequence, final int i, final int j, final int k)
    {
    }

    @Override
    public final void onTextChanged(final CharSequence charsequence, final int i, final int j, final int k)
    {
        // The amount is formatted before recalculate, so every keystroke is computed from the
        // normalized amount text.
        CommonUtil.formatMoneyEditText(activity.saveAmountEdit, 10);
        CalculatorInstallmentActivity.updateResult(activity);
    }
}
