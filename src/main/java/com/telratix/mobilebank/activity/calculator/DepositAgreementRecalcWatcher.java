/*
 * Recalculates the deposit-agreement sum from onTextChanged on every edit of the field it watches.
 * The before and after callbacks do nothing, so no formatting or checks happen here.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

/** 输入变化时重新计算结果*/
final class DepositAgreementRecalcWatcher implements TextWatcher {
    final /* synthetic */ CalculatorDepositAgreementActivity activity;
    DepositAgreementRecalcWatcher(CalculatorDepositAgreementActivity activity) { this.activity = activity; }

    @Override
    public final void afterTextChanged(Editable s) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        CalculatorDepositAgreementActivity.showMoneySum(activity);
    }
}
