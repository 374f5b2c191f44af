/*
 * Handles a click by closing the current-deposit calculator screen, finishing the activity it was
 * built with.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

/** 关闭按钮点击监听器。 */
final class CurrentDepositCloseListener implements View.OnClickListener {
    /**
     * Bound once in the constructor; the click acts only on this activity.
     */
    final CalculatorCurrentDepositActivity activity;

    CurrentDepositCloseListener(CalculatorCurrentDepositActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Closes the deposit calculator by finishing its activity.
        this.activity.finish();
    }
}
