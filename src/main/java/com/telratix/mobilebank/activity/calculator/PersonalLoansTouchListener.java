/*
 * Handles touches on the personal-loans screen's inputs. A touched EditText is stored as the
 * activity's inputEditText. A press focuses it, moves the cursor to the end and passes it to
 * setInputEditText. A release hides the system soft keyboard for it.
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
 * 页面输入框触屏监听器
 */
final class PersonalLoansTouchListener implements View.OnTouchListener {
    final CalculatorPersonalLoansActivity activity;

    PersonalLoansTouchListener(CalculatorPersonalLoansActivity activity) {
        this.activity = activity;
    }


    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Touching a view that is not an EditText keeps the last stored field, so a press or
        // release then acts on that field.
        if (view instanceof EditText) {
            this.activity.inputEditText = ((EditText) view);
        }
        // While inputEditText is null the event changes nothing but is still consumed.
        if (this.activity.inputEditText != null) {
            if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
                this.activity.inputEditText.requestFocus();
                Editable editable = this.activity.inputEditText.getText();
                // The cursor goes after the last character, for example index 3 for "5.5".
                Selection.setSelection(editable, editable.length());
                this.activity.setInputEditText(this.activity.inputEditText);
            }
            if (motionevent.getAction() == MotionEvent.ACTION_UP) {
                ((InputMethodManager) this.activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(
                                this.activity.inputEditText.getWindowToken(),
                                0);
            }
        }
        // Returning true consumes every touch, so the touched view's own touch handling does not
        // run.
        return true;
    }
}
