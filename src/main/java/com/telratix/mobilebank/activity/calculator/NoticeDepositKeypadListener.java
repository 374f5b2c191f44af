/*
 * Feeds the notice-deposit keypad into activity.inputField: a tap whose id matches one of the
 * first 11 keyIds sends that button's text to inputDigit, and key_delete calls deleteDigit.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;

import com.telratix.mobilebank.R;

/** 软键盘的监听器 */
final class NoticeDepositKeypadListener implements View.OnClickListener
{

    final CalculatorNoticeDepositActivity activity;

    NoticeDepositKeypadListener(final CalculatorNoticeDepositActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        // With no active field, every key, delete included, is dropped.
        if (activity.inputField == null)
        {
            return;
        }
        final int viewId = view.getId();
        // keyIds and keyButtons must both hold at least 11 entries, aligned by index.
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
