/*
 * Watches the repayment calculator's money field: it sets the activity's decimalPlaces to 0 before
 * each change and formats the field while the change happens.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.CommonUtil;

/** 贷款金额文本监听器。 */
final class RepaymentAmountWatcher implements TextWatcher {
    final CalculatorRepaymentActivity activity;

    RepaymentAmountWatcher(CalculatorRepaymentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.activity.decimalPlaces = 0;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Formats in onTextChanged rather than afterTextChanged, with the same argument 10 that
        // the personal loans amount watcher uses.
        CommonUtil.formatMoneyEditText(this.activity.moneyEdit, 10);
    }
}
