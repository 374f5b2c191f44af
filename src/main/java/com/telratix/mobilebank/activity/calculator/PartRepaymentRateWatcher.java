/*
 * On each edit of the part-repayment rate field, reformats the field with
 * CommonUtil.formatMoneyEditText, passing 2, and converts the resulting text into the activity's
 * monthly rate. The before and after callbacks do nothing.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.CommonUtil;

/**
 * 贷款利率输入变化监听器
 */
final class PartRepaymentRateWatcher implements TextWatcher {
    final CalculatorPartRepaymentActivity activity;

    PartRepaymentRateWatcher(
            CalculatorPartRepaymentActivity calculatorPartRepaymentActivity) {
        activity = calculatorPartRepaymentActivity;
    }

    public final void afterTextChanged(Editable s) {

    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Formatting runs before the text is read, so rate is parsed from the reformatted text.
        CommonUtil.formatMoneyEditText(activity.rateInput, 2);
        // An empty field gives a rate of zero. Any other text is read as an annual percentage, so
        // "6" becomes 6 / 100 / 12 = 0.005.
        if ((activity.rateInput.getText().toString().equals("")) || (activity.rateInput.getText().toString() == null)) {
            activity.rate = 0.0D;
        } else {
            // Text that is not a number, such as a lone ".", makes parseDouble throw
            // NumberFormatException.
            activity.rate = (Double.parseDouble(activity.rateInput.getText().toString()) / 100.0D / 12.0D);
        }
    }
}
