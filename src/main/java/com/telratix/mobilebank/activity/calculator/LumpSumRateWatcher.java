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
    public final void beforeTextChanged(final CharSequence charsequence, final int i, final int j, final int k)
    {
    }

    @Override
    public final void onTextChanged(final CharSequence charsequence, final int i, final int j, final int k)
    {
        // The rate text is normalized first, so recalculate reads the formatted value. This also
        // runs when the text is set in code.
        CommonUtil.formatRateEditText(activity.yearRateEdit);
        CalculatorLumpSumActivity.updateResult(activity);
    }
}
