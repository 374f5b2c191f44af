/*
 * Reformats the loan term field after each edit and reruns the activity's calculation with its
 * current repayMethod, like the amount watcher.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.CommonUtil;

/** 贷款期限文本监听器。 */
final class PersonalLoansTermWatcher implements TextWatcher {
    /**
     * The activity whose termEdit, displayMode and repayMethod this watcher uses.
     */
    final CalculatorPersonalLoansActivity activity;

    PersonalLoansTermWatcher(CalculatorPersonalLoansActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Same steps as the amount watcher, but formats termEdit with 3 instead of 10. displayMode
        // resets to 1 on every edit.
        CommonUtil.formatMoneyEditText(this.activity.termEdit, 3);
        this.activity.displayMode = 1;
        CalculatorPersonalLoansActivity.calculate(this.activity, this.activity.repayMethod, this.activity.displayMode);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Unlike the amount watcher, this method formats nothing, so the term field is formatted only
     * once per edit, in afterTextChanged.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
