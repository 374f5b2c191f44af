/*
 * Re-parses the first-repayment and prepayment months whenever the first-date text changes. It
 * recounts passedMonths with getRepaymentCount and resets firstDate to firstDateText when that
 * count is zero. It then splits both date texts into the activity's yearStart, monthStart, yearEnd
 * and monthEnd fields. PartRepaymentPayDateWatcher writes the same four fields, so whichever date
 * changed last leaves them matching both texts.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 首次还款月份变化监听器
 */
final class PartRepaymentFirstDateWatcher implements TextWatcher {
    /**
     * Source of the date views and of the fields written here.
     */
    final CalculatorPartRepaymentActivity activity;

    PartRepaymentFirstDateWatcher(
            CalculatorPartRepaymentActivity calculatorPartRepaymentActivity) {
        activity = calculatorPartRepaymentActivity;
    }

    public final void afterTextChanged(Editable s) {

    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    public final void onTextChanged(CharSequence s,
                                    int start, int before, int count) {
        // With zero repayments counted, firstDate falls back to firstDateText before parsing, so
        // the parsed start follows the reset value.
        this.activity.passedMonths = this.activity.getRepaymentCount();
        // Resetting to the same text would call this watcher again without end.
        if (this.activity.passedMonths == 0 && !this.activity.firstDateText.contentEquals(s)) {
            this.activity.firstDate.setText(this.activity.firstDateText);
        }
        // Both dates must read "YYYY-MM". Each is split on "-", and the first two parts become
        // year and month. "03" parses to 3.
        String[] firstDateParts = activity.firstDate.getText().toString()
                .split("-");
        // payDate is read again as well, so the end fields stay in step even though only firstDate
        // changed.
        String[] payDateParts = activity.payDate.getText()
                .toString().split("-");
        // Integer.parseInt throws NumberFormatException on a part that is not a number. A text
        // with no dash has no index 1 and throws when it is read.
        activity.yearStart = Integer.parseInt(firstDateParts[0]);
        activity.monthStart = Integer.parseInt(firstDateParts[1]);
        activity.yearEnd = Integer.parseInt(payDateParts[0]);
        activity.monthEnd = Integer.parseInt(payDateParts[1]);
    }
}
