/*
 * Keeps the notice-deposit calculation in step with the extract date field. Only onTextChanged
 * does work, and it reads and writes the activity's dayCount, today, dateFormat and
 * extractDateText fields.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.ToastTools;

import java.util.Date;

/** 存取日期输入框变化监听器 */
final class NoticeDepositExtractDateWatcher implements TextWatcher
{
    final CalculatorNoticeDepositActivity activity;

    NoticeDepositExtractDateWatcher(final CalculatorNoticeDepositActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(final Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {
    }

    /** 重新计算存期天数，为 0 时把提取日期重置为次日并提示 */
    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {
        // The day count is recomputed on every edit of the date text.
        activity.dayCount = activity.calculateDays();
        // Only a count of exactly zero takes the reset path.
        if (activity.dayCount != 0L)
        {
            // updateResult is a static method that takes the activity, and here it runs only for a
            // nonzero count.
            CalculatorNoticeDepositActivity.updateResult(activity);
        } else
        {
            // 0x5265c00 is 86,400,000 ms, one day, so the extract date becomes today plus 24
            // hours.
            final String reset = activity.dateFormat.format(new Date(activity.today.getTime() + 0x5265c00L));
            if (!reset.contentEquals(s)) // the same text again would recurse without end
                activity.extractDateText.setText(reset);
            // The toast is shown even when the text already equals the reset date and no setText
            // happens.
            ToastTools.showShort(activity, "存入日期不能大于提取日期");
        }
    }
}
