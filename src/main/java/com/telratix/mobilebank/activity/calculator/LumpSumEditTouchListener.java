/*
 * Touch handler for the lump-sum calculator's edit fields: a touched EditText becomes
 * activity.inputField, a press focuses it with the cursor at the end, and a release hides the soft
 * keyboard.
 */
package com.telratix.mobilebank.activity.calculator;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class LumpSumEditTouchListener implements View.OnTouchListener
{

    final CalculatorLumpSumActivity activity;

    LumpSumEditTouchListener(final CalculatorLumpSumActivity activity)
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
        // A touch on a view that is not an EditText reuses the last field that was set; if none is
        // set, the touch has no effect.
        if (activity.inputField != null)
        {
            if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
            {
                activity.inputField.requestFocus();
                final Editable editable = activity.inputField.getText();
                Selection.setSelection(editable, editable.length());
                activity.setInputField(activity.inputField);
            }
            // ACTION_UP hides the system keyboard; ACTION_DOWN has already
            // focused the field.
            if (motionevent.getAction() == MotionEvent.ACTION_UP)
            {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.inputField.getWindowToken(), 0);
            }
        }
        // Returning true consumes the event, so the EditText's own touch handling does not run;
        // that is why focus and cursor position are set by hand above.
        return true;
    }
}
