/*
 * Recomputes the lump-sum result when the rate changes: onTextChanged reformats yearRateEdit
 * through CommonUtil.formatRateEditText and then calls the activity's static updateResult, while
 * the other hooks are empty.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.CommonUtil;

/** 利率输入变化监听器 */
final class LumpSumRateWatcher implements TextWatcher
{
    final CalculatorLumpSumActivity activity;

    LumpSumRateWatcher(final CalculatorLumpSumActivity activity)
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
        CommonUtil.formatRateEditText(activity.yearRateEdit);
        // Called after the reformat, so the recalculation sees the rate text as rewritten.
        CalculatorLumpSumActivity.updateResult(activity);
    }
}
