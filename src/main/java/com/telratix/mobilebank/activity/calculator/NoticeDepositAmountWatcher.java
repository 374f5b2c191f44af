package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.CommonUtil;

/** 存储金额输入框监听器 */
final class NoticeDepositAmountWatcher implements TextWatcher
{

    final CalculatorNoticeDepositActivity activity;

    NoticeDepositAmountWatcher(final CalculatorNoticeDepositActivity activity)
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
        // The amount is normalized before recalculate, so the computed result always reads the
        // formatted text. This runs on every change.
        CommonUtil.formatMoneyEditText(activity.moneyEdit, 10);
        CalculatorNoticeDepositActivity.updateResult(activity);
    }
}
