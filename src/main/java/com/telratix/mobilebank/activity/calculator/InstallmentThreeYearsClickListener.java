/*
 * Writes the activity's term field directly and then relies on updateTermSelection to show the new
 * value, so the order of the two statements matters.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/**
 * Sets the installment term to 3 and refreshes the term selection.
 */
final class InstallmentThreeYearsClickListener implements View.OnClickListener {
    final CalculatorInstallmentActivity activity;

    InstallmentThreeYearsClickListener(CalculatorInstallmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.term = 3;
        this.activity.updateTermSelection();
    }
}
