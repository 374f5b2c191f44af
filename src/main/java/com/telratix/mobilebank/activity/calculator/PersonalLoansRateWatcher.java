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

    public final void afterTextChanged(Editable paramEditable) {

    }

    public final void beforeTextChanged(CharSequence paramCharSequence,
                                        int paramInt2, int paramInt3, int paramInt4) {

    }

    /**
     * Reformats rateEdit on every change. No rate value is stored here.
     */
    public final void onTextChanged(CharSequence paramCharSequence,
                                    int paramInt1, int paramInt2, int paramInt3) {
        CommonUtil.formatRateEditText(activity.rateEdit);
    }
}
