/*
 * On any focus change, gained or lost, fetches the EditText that has the changed view's id from
 * the part-repayment activity and passes it to setFocusedEditText as the current input.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;
import android.widget.EditText;

/**
 * 获取焦点监听器
 */
final class PartRepaymentFocusListener implements View.OnFocusChangeListener {
    final CalculatorPartRepaymentActivity activity;

    PartRepaymentFocusListener(
            CalculatorPartRepaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        EditText editText = (EditText) this.activity
                .findViewById(view.getId());
        this.activity.setFocusedEditText(editText);
    }
}
