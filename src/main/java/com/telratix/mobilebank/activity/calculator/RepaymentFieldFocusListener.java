/*
 * Focus listener that passes the EditText whose focus changed to the repayment activity's
 * setCurrentEditText, whether focus is gained or lost.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;
import android.widget.EditText;

/** 输入框聚焦监听器。 */
final class RepaymentFieldFocusListener implements View.OnFocusChangeListener {
    final CalculatorRepaymentActivity activity;

    RepaymentFieldFocusListener(CalculatorRepaymentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Depends on the view's id resolving to an EditText in the activity.
        EditText editText = (EditText) this.activity.findViewById(view.getId());
        activity.setCurrentEditText(editText);
    }
}
