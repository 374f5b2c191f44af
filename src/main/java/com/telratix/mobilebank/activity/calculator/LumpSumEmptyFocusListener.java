/*
 * Focus listener for the lump-sum calculator whose onFocusChange body is empty, so focus changes
 * on a view carrying it trigger no work.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

final class LumpSumEmptyFocusListener implements View.OnFocusChangeListener
{
    final CalculatorLumpSumActivity activity;

    LumpSumEmptyFocusListener(final CalculatorLumpSumActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus)
    {
    }
}
