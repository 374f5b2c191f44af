/*
 * Click handler that finishes the installment calculator activity and closes its screen.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

final class InstallmentCloseListener implements View.OnClickListener {
    final CalculatorInstallmentActivity activity;

    InstallmentCloseListener(CalculatorInstallmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
