/*
 * Focus handler for the installment calculator. It looks up the changed view by id and makes it
 * the activity's keypad input field.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;
import android.widget.EditText;

final class InstallmentFocusListener implements View.OnFocusChangeListener {
    final CalculatorInstallmentActivity activity;

    InstallmentFocusListener(CalculatorInstallmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // hasFocus is not read, so this runs on both gaining and losing focus. The lookup returns
        // the first view with that id, which is cast to EditText.
        EditText text = (EditText) this.activity.findViewById(view.getId());
        this.activity.setInputField(text);
    }
}
