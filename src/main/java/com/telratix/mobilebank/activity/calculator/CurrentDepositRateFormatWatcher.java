package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.CommonUtil;

/** 格式化利率并重新计算 */
final class CurrentDepositRateFormatWatcher implements TextWatcher {
    final /* synthetic */ CalculatorCurrentDepositActivity activity;

    CurrentDepositRateFormatWatcher(CalculatorCurrentDepositActivity activity) { this.activity = activity; }

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	/**
	 * Formats the rate first so showMoneySum reads the reformatted text. This runs on every change.
	 */
	@Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
		CommonUtil.formatRateEditText(activity.rateEdit);
        CalculatorCurrentDepositActivity.showMoneySum(activity);
    }

	@Override
	public final void afterTextChanged(Editable s) {}
}
