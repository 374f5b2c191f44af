/*
 * Watches the lump-sum calculator's amount field: each text change reformats saveAmountEdit
 * through CommonUtil with argument 10 and reruns the activity's static updateResult.
 * afterTextChanged then marks saveAmountEdit as the activity's input field and parses its amount.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.CommonUtil;

/** 储蓄金额输入监听器 */
final class LumpSumAmountWatcher implements TextWatcher
{

    final CalculatorLumpSumActivity activity;

    LumpSumAmountWatcher(final CalculatorLumpSumActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(final Editable editable)
    {
        // afterTextChanged fires once the edit is applied, which is after onTextChanged has
        // reformatted and recalculated.
        activity.setInputField(activity.saveAmountEdit);
        final Double d = Double.valueOf(Double.parseDouble(CommonUtil.getMoneyByEditText(activity.saveAmountEdit)));
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {
        CommonUtil.formatMoneyEditText(activity.saveAmountEdit, 10);
        CalculatorLumpSumActivity.updateResult(activity);
    }

}
