/*
 * Touch handler for the notice-deposit calculator's edit fields: a touched EditText becomes
 * activity.inputField. A press focuses it, puts the cursor at the end and registers it through
 * setInputField, and a release hides the soft keyboard.
 */
package com.telratix.mobilebank.activity.calculator;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class NoticeDepositEditTouchListener implements View.OnTouchListener
{

    final CalculatorNoticeDepositActivity activity;

    NoticeDepositEditTouchListener(final CalculatorNoticeDepositActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionevent)
    {
        if (view instanceof EditText)
        {
            activity.inputField = (EditText) view;
        }
        // Touches on other views fall back to the last field that was set; if there is none, the
        // event is only consumed.
        if (activity.inputField != null)
        {
            if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
            {
                activity.inputField.requestFocus();
                final Editable editable = activity.inputField.getText();
                Selection.setSelection(editable, editable.length());
                activity.setInputField(activity.inputField);
            }
            // ACTION_DOWN already set focus above.
            if (motionevent.getAction() == MotionEvent.ACTION_UP)
            {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.inputField.getWindowToken(), 0);
            }
        }
        // Returning true consumes the touch, so the EditText's default handling is skipped and
        // focus and cursor are set by this method instead.
        return true;
    }
}
