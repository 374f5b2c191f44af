/*
 * When the personal-loans rate field loses focus and its text starts with a dot, the text is
 * replaced by "0". Any other text, empty text included, is left as it is.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/**
 * 利率输入框取消焦点时的事件监听器
 */
final class PersonalLoansRateFocusListener implements View.OnFocusChangeListener {
    final CalculatorPersonalLoansActivity activity;

    PersonalLoansRateFocusListener(CalculatorPersonalLoansActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus does nothing; only losing focus runs the check.
        if (!hasFocus) {
            String text = this.activity.rateEdit.getText().toString();
            // Checking for the empty string first keeps charAt(0) from throwing on empty text.
            if (("".equals(text)) || (text.charAt(0) != '.'))
                return;
            this.activity.rateEdit.setText("0");
        }
    }
}
