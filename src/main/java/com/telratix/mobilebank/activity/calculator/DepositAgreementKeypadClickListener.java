/*
 * Feeds custom keypad presses into the focused field of the deposit-agreement calculator: a digit
 * key inserts its button label, and the delete key removes a character.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;
import android.view.View.OnClickListener;

import com.telratix.mobilebank.R;

/**
 * Custom keypad click listener
 */
final class DepositAgreementKeypadClickListener implements OnClickListener {
    final /* synthetic */ CalculatorDepositAgreementActivity activity;
    DepositAgreementKeypadClickListener(CalculatorDepositAgreementActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        // only handle when a number field has focus
        if (activity.focusedEdit != null) {
            int resId = v.getId();
            // keyIds and keyButtons are matched by index over their first 11 entries, so both need
            // at least that many entries in the same order; an id found at index i inserts
            // keyButtons[i]'s text.
            for (int i = 0; i < 11; i++) {
                if (resId == activity.keyIds[i]) {
                    String text = activity.keyButtons[i].getText().toString();
                    activity.insertText(text);
                    break;
                }
            }
            if (resId == R.id.key_delete) {
                activity.deleteChar();
            }
        }
    }
}
