/*
 * Recomputes the day count between the store and extract dates whenever the store-date text
 * changes. A nonzero count is passed on to the result display through updateResult. A zero count
 * resets the store date to todayText and shows a warning toast instead. The guard on the reset
 * lets the loop end once the field already holds todayText.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.utils.ToastTools;

/**
 * 存入日期监听器
 * <p/>
 * <br/>即每次存入日期变化就计算出存入日期和提取日期中间相差的天数（供计算使用）<br/>
 */
final class NoticeDepositStoreDateWatcher implements TextWatcher {
    /**
     * Activity whose dayCount is refreshed on every edit.
     */
    final CalculatorNoticeDepositActivity activity;

    NoticeDepositStoreDateWatcher(CalculatorNoticeDepositActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty, because all the work happens in onTextChanged.
     */
    public final void afterTextChanged(Editable s) {
    }

    public final void beforeTextChanged(CharSequence s,
                                        int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s,
                                    int start, int before, int count) {
        // 计算存入日期和提取日期中间相差的天数
        this.activity.dayCount = this.activity.calculateDays();
        // A count of zero is treated as the store date lying after the extract date. The store
        // date is reset to todayText and the user is warned.
        if (this.activity.dayCount != 0L) {
            // Only a nonzero count reaches the result update, so the shown result is left as it
            // was whenever the count is zero.
            CalculatorNoticeDepositActivity.updateResult(this.activity);
        } else {
            if (!this.activity.todayText.contentEquals(s)) // the same text again would recurse without end
                this.activity.storeDateText.setText(this.activity.todayText);
            // The toast shows even when the text already equals todayText and no reset is made.
            ToastTools.showShort(this.activity, "存入日期不能大于提取日期");
        }
    }
}
