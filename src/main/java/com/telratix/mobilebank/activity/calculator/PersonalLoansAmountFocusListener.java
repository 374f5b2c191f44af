/*
 * Handles focus changes on the personal loan amount field by passing that field to the activity's
 * setInputEditText and warning when the amount is small.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

import com.brinevik.utils.CommonUtil;
import com.brinevik.utils.ToastTools;

/** 贷款金额聚焦监听器。 */
final class PersonalLoansAmountFocusListener implements View.OnFocusChangeListener {
    final CalculatorPersonalLoansActivity activity;

    PersonalLoansAmountFocusListener(CalculatorPersonalLoansActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.activity.setInputEditText(this.activity.loanAmountEdit);
        // Runs whether focus is gained or lost: an amount of 49.99 shows the toast, while 50 does
        // not.
        if(Double.parseDouble(CommonUtil.getMoneyByEditText(this.activity.loanAmountEdit)) < 50) {
            ToastTools.showShort(this.activity, "50元起贷");
        }
    }
}
