/*
 * Checks the loan term field when it loses focus, and shows an OK dialog asking for the loan years
 * if the field is blank or not positive.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

import com.brinevik.utils.CommonUtil;
import com.brinevik.utils.brinevik.MessageTools;

/** 贷款期限聚焦监听器。 */
final class PersonalLoansTermFocusListener implements View.OnFocusChangeListener {
    final CalculatorPersonalLoansActivity activity;

    PersonalLoansTermFocusListener(CalculatorPersonalLoansActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus) {
            String yearsText = this.activity.termEdit.getText().toString().trim();
            // Blank text stops before parseInt is reached; text such as "0" or "-2" also shows the
            // dialog.
            if (CommonUtil.isStringEmpty(yearsText) || Integer.parseInt(yearsText) <= 0) {
                MessageTools.showDialogOk(this.activity, "请输入贷款年限！");
            }
        }
    }
}
