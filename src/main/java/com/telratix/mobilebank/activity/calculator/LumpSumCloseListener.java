/*
 * Click listener that closes the lump-sum calculator by finishing its activity, with no further
 * handling.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

final class LumpSumCloseListener implements View.OnClickListener
{
    final CalculatorLumpSumActivity activity;

    LumpSumCloseListener(final CalculatorLumpSumActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        activity.finish();
    }
}
