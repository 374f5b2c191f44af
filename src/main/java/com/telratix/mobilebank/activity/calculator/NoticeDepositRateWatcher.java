/*
 * Reruns the notice-deposit calculation on each edit of the rate field aprEdit: onTextChanged
 * reformats it through CommonUtil.formatRateEditText and then calls the activity's static
 * updateResult; the other two hooks are empty.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.CommonUtil;

/** 利率输入框监听器 */
final class NoticeDepositRateWatcher implements TextWatcher
{

    final CalculatorNoticeDepositActivity activity;

    NoticeDepositRateWatcher(final CalculatorNoticeDepositActivity activity)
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
        CommonUtil.formatRateEditText(activity.aprEdit);
        // Called after the reformat, so the result uses the rate text as rewritten.
        CalculatorNoticeDepositActivity.updateResult(activity);
    }
}
