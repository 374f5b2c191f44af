/*
 * Passes each focus change on a number field to the activity's setFocusedEdit, treating gaining
 * and losing focus alike. The field is fetched again by its id and cast, so that id must resolve
 * to an EditText.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

/** 金额，存期，利率，轮次focus事件监听 */
final class DepositAgreementFieldFocusListener implements OnFocusChangeListener {
    final /* synthetic */ CalculatorDepositAgreementActivity activity;
    DepositAgreementFieldFocusListener(CalculatorDepositAgreementActivity activity) { this.activity = activity; }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        EditText edit = (EditText) activity.findViewById(v.getId());
        activity.setFocusedEdit(edit);
    }
}
