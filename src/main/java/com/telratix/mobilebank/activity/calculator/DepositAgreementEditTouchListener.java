/*
 * Makes a touched input field in the deposit-agreement calculator the active one for the custom
 * keypad while keeping the system keyboard down. The touched EditText is remembered on the
 * activity. On press it is focused with the cursor at its end, and on release the soft keyboard is
 * hidden again.
 */
package com.telratix.mobilebank.activity.calculator;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 *   处理金额，利率，存期，轮次的focus事件
 */
final class DepositAgreementEditTouchListener implements OnTouchListener {
    final /* synthetic */ CalculatorDepositAgreementActivity activity;

    DepositAgreementEditTouchListener(CalculatorDepositAgreementActivity activity) { this.activity = activity; }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // A touch on any other kind of view keeps the previously remembered field.
        if (v instanceof EditText)
            activity.focusedEdit = (EditText) v;

        if (activity.focusedEdit != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                activity.focusedEdit.requestFocus();
                Editable etext = activity.focusedEdit.getText();
                // A selection at the text length puts the cursor after the last character.
                Selection.setSelection(etext, etext.length());
                activity.setFocusedEdit(activity.focusedEdit);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.focusedEdit.getWindowToken(), 0);
            }
        }
        // this is so keyboard won't pop up
        return true;
    }
}
