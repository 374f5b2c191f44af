/*
 * Routes keypad clicks into the calculator's focused field: a number key inserts its button label
 * through insertText, and the delete key removes a character through deleteChar.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

import com.telratix.mobilebank.R;

/** 数字键盘点击监听器。 */
final class CurrentDepositKeypadListener implements View.OnClickListener {
    final CalculatorCurrentDepositActivity activity;

    CurrentDepositKeypadListener(CalculatorCurrentDepositActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Key presses are ignored until some field has focus.
        if(this.activity.focusedEdit != null) {
            int viewId = view.getId();
            int i;
            // Only the first 11 key ids are checked. The button's label is the text that gets
            // inserted.
            for(i = 0; i < 11; ++i) {
                // keyIds and keyButtons are parallel arrays: index i pairs a key id with the
                // button whose label it inserts.
                if(viewId == this.activity.keyIds[i]) {
                    String keyNumber = this.activity.keyButtons[i].getText().toString();
                    this.activity.insertText(keyNumber);
                    // A matched key ends the loop, so at most one insert happens per click.
                    break;
                }
            }

            // The delete key is handled after the number-key loop.
            if(viewId == R.id.key_delete) {
                this.activity.deleteChar();
            }
        }
    }
}
