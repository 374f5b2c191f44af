/*
 * On any focus change, gained or lost, looks up the EditText that has the changed view's id in the
 * deposit activity and passes it to setFocusedEdit.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;
import android.widget.EditText;

/**
 * 获取焦点事件监听器
 */
final class CurrentDepositFocusListener implements View.OnFocusChangeListener {
    final CalculatorCurrentDepositActivity activity;

    CurrentDepositFocusListener(
            CalculatorCurrentDepositActivity activity) {
        this.activity = activity;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        // The cast requires the view found under that id to be an EditText; any other view type
        // throws ClassCastException.
        EditText editText = (EditText) this.activity
                .findViewById(view.getId());
        this.activity.setFocusedEdit(editText);
    }
}
