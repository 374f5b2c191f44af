/*
 * Whenever a lump-sum field gains or loses focus, it looks the view up by id in the activity,
 * casts it to EditText and passes it to setInputField.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;
import android.widget.EditText;

/** 输入框焦点事件监听器。切换输入框时，需要设置当前输入框被选中，以便使用数字按钮输入 */
final class LumpSumFocusListener implements View.OnFocusChangeListener
{

    final CalculatorLumpSumActivity activity;

    LumpSumFocusListener(final CalculatorLumpSumActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus)
    {
        final EditText edittext = (EditText) activity.findViewById(view.getId());
        activity.setInputField(edittext);
    }
}
