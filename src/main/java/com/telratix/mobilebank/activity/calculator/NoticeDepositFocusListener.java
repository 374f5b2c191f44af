/*
 * On any focus change of a notice-deposit field, gained or lost, it looks the view up by id in the
 * activity, casts it to EditText and makes it the input field.
 */
package com.telratix.mobilebank.activity.calculator;

import android.view.View;
import android.widget.EditText;

/** 焦点发生改变监听器 */
final class NoticeDepositFocusListener implements View.OnFocusChangeListener
{

    final CalculatorNoticeDepositActivity activity;

    NoticeDepositFocusListener(final CalculatorNoticeDepositActivity activity)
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
