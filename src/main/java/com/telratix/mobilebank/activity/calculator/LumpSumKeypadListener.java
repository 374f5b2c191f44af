/*
 * Routes taps on the lump-sum calculator's key buttons into the active input field: a digit key
 * matched in keyIds sends its label to inputDigit, and key_delete calls deleteDigit.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

import com.telratix.mobilebank.R;

/** 软键盘按键事件监听器 */
final class LumpSumKeypadListener implements View.OnClickListener
{
    final CalculatorLumpSumActivity activity;

    LumpSumKeypadListener(final CalculatorLumpSumActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        // With no field chosen yet, every key, delete included, is ignored.
        if (activity.inputField == null)
        {
            return;
        }
        final int viewId = view.getId();
        // keyIds and keyButtons each need at least 11 entries, aligned by index.
        for (int j = 0; j < 11; j++)
        {
            if (viewId != activity.keyIds[j])
            {
                continue;
            }
            final String keyText = activity.keyButtons[j].getText().toString();
            activity.inputDigit(keyText);
            break;
        }
        if (viewId == R.id.key_delete)
        {
            activity.deleteDigit();
        }
    }
}
