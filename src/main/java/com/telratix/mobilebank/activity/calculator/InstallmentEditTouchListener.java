/*
 * Makes a touched input box in the installment calculator the current input field while keeping
 * the system keyboard hidden. On press the field is focused, its cursor is moved to the end and it
 * is passed to setInputField. On release the soft keyboard is dismissed for its window.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** 输入框的触摸事件处理 */
final class InstallmentEditTouchListener implements OnTouchListener {
    final /* synthetic */ CalculatorInstallmentActivity activity;

    InstallmentEditTouchListener(CalculatorInstallmentActivity activity) { this.activity = activity; }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // A touch on a view that is not an EditText leaves the last remembered field in place, and
        // the press and release handling then applies to that field.
        if (v instanceof EditText) {

            activity.inputField = (EditText) v;
        }

        if (activity.inputField != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                activity.inputField.requestFocus();
                Editable etext = activity.inputField.getText();
                Selection.setSelection(etext, etext.length());
                activity.setInputField(activity.inputField);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ((InputMethodManager)activity.getSystemService(CalculatorInstallmentActivity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.inputField.getWindowToken(), 0);
            }
        }
        // this is so keyboard won't pop up
        return true;
    }
}
