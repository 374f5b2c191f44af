/*
 * Routes keypad clicks into the personal loans activity: a matched key inserts its label, the
 * delete key calls deleteLast, and nothing happens while inputEditText is null.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

import com.telratix.mobilebank.R;

/** 数字键盘点击监听器。 */
final class PersonalLoansKeypadListener implements View.OnClickListener {
    final CalculatorPersonalLoansActivity activity;

    PersonalLoansKeypadListener(CalculatorPersonalLoansActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.inputEditText != null) {
            int viewId = view.getId();
            int i;
            // Checks the first 11 entries of the parallel keyIds and keyButtons arrays; a match at
            // index 3 inserts the label of keyButtons[3].
            for(i = 0; i < 11; ++i) {
                if (viewId == this.activity.keyIds[i]) {
                    String keyNumber = this.activity.keyButtons[i].getText().toString();
                    this.activity.insertText(keyNumber);
                    break;
                }
            }

            if (viewId == R.id.key_delete) {
                this.activity.deleteLast();
            }
        }
    }
}
