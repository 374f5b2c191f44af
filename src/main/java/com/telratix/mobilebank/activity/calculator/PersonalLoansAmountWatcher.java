/*
 * Keeps the personal loan amount field formatted as the user types, and reruns the activity's loan
 * calculation after each change.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.CommonUtil;

/** 贷款金额文本监听器。 */
final class PersonalLoansAmountWatcher implements TextWatcher {
    /**
     * The activity whose loanAmountEdit, displayMode and repayMethod this watcher reads and
     * writes.
     */
    final CalculatorPersonalLoansActivity activity;

    PersonalLoansAmountWatcher(CalculatorPersonalLoansActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Reformats the amount after each edit, then resets displayMode to 1 and recalculates with
        // the current repayMethod.
        CommonUtil.formatMoneyEditText(this.activity.loanAmountEdit, 10);
        this.activity.displayMode = 1;
        CalculatorPersonalLoansActivity.calculate(this.activity, this.activity.repayMethod, this.activity.displayMode);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Formatting runs here during the change and again in afterTextChanged, so each edit is
        // formatted twice, both times with the argument 10.
        CommonUtil.formatMoneyEditText(this.activity.loanAmountEdit, 10);
    }
}
