/*
 * Touch handler for the current-deposit calculator's input fields. Touching an EditText makes it
 * the activity's focusedEdit; on press the field takes focus with the cursor moved to the end, and
 * on release the system keyboard is hidden.
 */
package com.telratix.mobilebank.activity.calculator;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class CurrentDepositTouchListener implements View.OnTouchListener {
    final CalculatorCurrentDepositActivity activity;

    CurrentDepositTouchListener(CalculatorCurrentDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // A touch on any other view keeps the previously chosen field as the target.
        if (view instanceof EditText) {
            this.activity.focusedEdit = (EditText) view;
        }

        // Until some field has been chosen, the event is ignored but still consumed.
        if (this.activity.focusedEdit != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.activity.focusedEdit.requestFocus();
                Editable text = this.activity.focusedEdit.getText();
                // Puts the cursor at the end so keypad input appends to the text.
                Selection.setSelection(text, text.length());
                this.activity.setFocusedEdit(this.activity.focusedEdit);
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                InputMethodManager inputManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(this.activity.focusedEdit.getWindowToken(), 0);
            }
        }

        // Returning true consumes every event, so the view's own touch handling never runs.
        return true;
    }
}
