package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.CommonUtil;

/** 判断利率格式*/
final class DepositAgreementRateFormatWatcher implements TextWatcher {
    final /* synthetic */ CalculatorDepositAgreementActivity activity;
    DepositAgreementRateFormatWatcher(CalculatorDepositAgreementActivity activity) { this.activity = activity; }

    @Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Formats the rate first so showMoneySum reads the reformatted text. This runs on every change.
		CommonUtil.formatRateEditText(activity.rateEdit);
        CalculatorDepositAgreementActivity.showMoneySum(activity);
    }

	@Override
	public final void afterTextChanged(Editable s) {}
}
