package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.CommonUtil;

/**
 * 贷款期限第一个输入框变化监听器
 */
final class PartRepaymentYearsWatcher implements TextWatcher {
    final CalculatorPartRepaymentActivity activity;

    PartRepaymentYearsWatcher(
            CalculatorPartRepaymentActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable paramEditable) {

    }

    /**
     * Clears the shared dotCount before each edit of years.
     */
    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        activity.dotCount = 0;
    }

    /**
     * The duration display is refreshed after formatting, so it reads the formatted years text.
     */
    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        CommonUtil.formatMoneyEditText(activity.years, 2);
        CalculatorPartRepaymentActivity.updateTotalMonths(activity);
    }
}
