/*
 * Writes the activity's term field directly and leaves redrawing to updateTermSelection, so the
 * field must be set before that call.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/**
 * Sets the installment term to 5 and refreshes the term selection.
 */
final class InstallmentFiveYearsClickListener implements View.OnClickListener {
    final CalculatorInstallmentActivity activity;

    InstallmentFiveYearsClickListener(CalculatorInstallmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.term = 5;
        this.activity.updateTermSelection();
    }
}
