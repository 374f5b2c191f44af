package com.telratix.mobilebank.activity.calculator;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** 触摸监听器。 */
final class RepaymentTouchListener implements View.OnTouchListener {
    final CalculatorRepaymentActivity activity;

    RepaymentTouchListener(CalculatorRepaymentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Touches on views that are not EditText reuse the last field stored in currentEditText.
        if(view instanceof EditText) {
            this.activity.currentEditText = (EditText)view;
        }

        if(this.activity.currentEditText != null) {
            // On ACTION_DOWN the field is focused and the cursor is moved to the end of
            // its text.
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                this.activity.currentEditText.requestFocus();
                Editable etext = this.activity.currentEditText.getText();
                Selection.setSelection(etext, etext.length());
                this.activity.setCurrentEditText(this.activity.currentEditText);
            }

            // On ACTION_UP the soft keyboard is hidden each time, so input comes only
            // from the in-app keypad.
            if(event.getAction() == MotionEvent.ACTION_UP) {
                ((InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.currentEditText.getWindowToken(), 0);
                return true;
            }
        }

        return true;
    }
}
