/*
 * Keeps the repayment calculator's rate field formatted, and on each change turns its text into
 * the activity's monthlyRate.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.CommonUtil;

/** 贷款利率文本监听器 */
final class RepaymentRateWatcher implements TextWatcher {
    final CalculatorRepaymentActivity activity;

    RepaymentRateWatcher(CalculatorRepaymentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        CommonUtil.formatMoneyEditText(this.activity.rateEdit, 2);
        if(!this.activity.rateEdit.getText().toString().equals("") && this.activity.rateEdit.getText().toString() != null) {
            // Reads the text as an annual percentage: 6 becomes 6 / 100 / 12 = 0.005 per month.
            this.activity.monthlyRate = Double.parseDouble(this.activity.rateEdit.getText().toString()) / 100 / 12;
        }
        else {
            // An empty field gives a monthly rate of 0.
            this.activity.monthlyRate = 0;
        }
    }
}
