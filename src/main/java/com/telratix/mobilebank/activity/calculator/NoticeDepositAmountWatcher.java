/*
 * Keeps the notice-deposit result current as the amount is typed: each change reformats moneyEdit
 * through CommonUtil with argument 10 and then calls the activity's static updateResult; the
 * before and after hooks do nothing.
 */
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
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {
        CommonUtil.formatMoneyEditText(activity.moneyEdit, 10);
        // Called after the reformat, so updateResult works from the rewritten text.
        CalculatorNoticeDepositActivity.updateResult(activity);
    }
}
