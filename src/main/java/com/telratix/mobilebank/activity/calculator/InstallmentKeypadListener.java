/*
 * Sends installment calculator keypad clicks to the activity. A digit or dot key passes its label
 * text to inputDigit, and the delete key calls deleteDigit. Clicks do nothing until inputField is
 * set.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

import com.telratix.mobilebank.R;

final class InstallmentKeypadListener implements View.OnClickListener {
    final CalculatorInstallmentActivity activity;

    InstallmentKeypadListener(CalculatorInstallmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.inputField != null) {
            int id = view.getId();

            // Checks the first 11 keyIds entries and uses the same index into keyButtons, so both
            // arrays must list the keys in the same order.
            for (int i = 0; i < 11; ++i) {
                if (id == this.activity.keyIds[i]) {
                    String digit = this.activity.keyButtons[i].getText().toString();
                    this.activity.inputDigit(digit);
                    break;
                }
            }

            if (id == R.id.key_delete) {
                this.activity.deleteDigit();
            }

        }
    }
}
