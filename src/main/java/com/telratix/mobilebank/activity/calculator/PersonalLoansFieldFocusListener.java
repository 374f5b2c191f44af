/*
 * Focus listener that passes the EditText whose focus changed to the activity's setInputEditText.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;
import android.widget.EditText;

/** 输入框聚焦监听器。 */
final class PersonalLoansFieldFocusListener implements View.OnFocusChangeListener {
    final CalculatorPersonalLoansActivity activity;

    PersonalLoansFieldFocusListener(CalculatorPersonalLoansActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The view is found again by its id and cast to EditText, and hasFocus is ignored, so
        // losing focus also calls setInputEditText.
        EditText editText = (EditText) this.activity.findViewById(view.getId());
        activity.setInputEditText(editText);
    }
}
