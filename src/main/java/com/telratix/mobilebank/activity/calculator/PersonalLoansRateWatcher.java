/*
 * Reformats the personal-loans rate field through CommonUtil.formatRateEditText on every text
 * change; the before and after callbacks do nothing.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.CommonUtil;

/**
 * 贷款利率变化监听器
 */
final class PersonalLoansRateWatcher implements TextWatcher {
    final CalculatorPersonalLoansActivity activity;

    PersonalLoansRateWatcher(
            CalculatorPersonalLoansActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable s) {

    }

    public final void beforeTextChanged(CharSequence s,
                                        int start, int count, int after) {

    }

    public final void onTextChanged(CharSequence s,
                                    int start, int before, int count) {
        // The changed text s is not used; the formatter is handed the field read from the
        // activity.
        CommonUtil.formatRateEditText(activity.rateEdit);
    }
}
