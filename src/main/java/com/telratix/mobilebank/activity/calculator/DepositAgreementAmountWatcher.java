package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.CommonUtil;

/** “起期金额”监听器 */
final class DepositAgreementAmountWatcher implements TextWatcher {
    final /* synthetic */ CalculatorDepositAgreementActivity activity;
    DepositAgreementAmountWatcher(CalculatorDepositAgreementActivity activity) { this.activity = activity; }

    @Override
    public final void afterTextChanged(Editable s) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reformats the amount before recalculating, so showMoneySum sees the formatted text. This runs
        // on every keystroke.
        CommonUtil.formatMoneyEditText(activity.moneyEdit, 10);
        CalculatorDepositAgreementActivity.showMoneySum(activity);
    }
}
