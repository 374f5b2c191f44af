/*
 * Handles touches on the part-repayment screen's inputs. A touched EditText is stored as the
 * activity's focusedEdit, which the keypad listener reads. A press on it gives it focus with the
 * cursor at the end and passes it to setFocusedEditText. A release hides the system soft keyboard
 * for that field.
 */
package com.telratix.mobilebank.activity.calculator;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 触屏监听器
 */
final class PartRepaymentTouchListener implements View.OnTouchListener {
    final CalculatorPartRepaymentActivity activity;

    PartRepaymentTouchListener(
            CalculatorPartRepaymentActivity calculatorPartRepaymentActivity) {
        activity = calculatorPartRepaymentActivity;
    }


    public final boolean onTouch(View view, MotionEvent event) {
        // Touching a view that is not an EditText keeps the previously stored field, so a press or
        // release on it still acts on that field.
        if ((view instanceof EditText)) {
            activity.focusedEdit = ((EditText) view);
        }
        if (activity.focusedEdit != null) {
            // A down event focuses the field, puts the cursor at the end and registers
            // the field as focused.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                activity.focusedEdit.requestFocus();
                Editable editable = activity.focusedEdit.getText();
                // Setting the selection at the text's length puts the cursor after the last
                // character, for example at index 4 for "1200".
                Selection.setSelection(editable, editable.length());
                this.activity.setFocusedEditText(this.activity.focusedEdit);
            }
            // An up event hides the system soft keyboard for the focused field.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ((InputMethodManager) this.activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(
                                this.activity.focusedEdit.getWindowToken(), 0);
            }
        }
        // Returning true consumes every touch, so the view's own touch handling never runs for
        // these events.
        return true;
    }
}
