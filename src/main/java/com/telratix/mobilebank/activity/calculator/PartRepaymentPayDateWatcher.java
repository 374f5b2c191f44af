/*
 * Re-parses both repayment dates whenever the prepayment-date text changes. passedMonths is
 * recounted through getRepaymentCount. A zero count resets payDate to the activity calendar's
 * time, formatted with dateFormat. Both dates are then split on "-" into yearStart, monthStart,
 * yearEnd and monthEnd, the same fields PartRepaymentFirstDateWatcher fills.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 提前还款月份变化监听器
 */
final class PartRepaymentPayDateWatcher implements TextWatcher {
    /**
     * Source of the date views, calendar, dateFormat and the parsed fields.
     */
    final CalculatorPartRepaymentActivity activity;

    PartRepaymentPayDateWatcher(
            CalculatorPartRepaymentActivity calculatorPartRepaymentActivity) {
        activity = calculatorPartRepaymentActivity;
    }

    public final void afterTextChanged(Editable s) {

    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    public final void onTextChanged(CharSequence s,
                                    int start, int before, int count) {
        // With zero repayments counted, payDate is reset to the calendar's formatted time before
        // parsing.
        this.activity.passedMonths = this.activity.getRepaymentCount();
        // Resetting to the same text would call this watcher again without end.
        if (this.activity.passedMonths == 0 && !activity.dateFormat.format(activity.calendar.getTime()).contentEquals(s)) {
            activity.payDate.setText(
                    activity.dateFormat.format(activity.calendar.getTime()));
        }
        // Both dates must read "YYYY-MM" or longer. Only the first two parts are parsed, so
        // "YYYY-MM" gives yearEnd YYYY and monthEnd MM.
        String[] firstDateParts = activity.firstDate.getText().toString()
                .split("-");
        String[] payDateParts = activity.payDate.getText()
                .toString().split("-");
        // firstDate is parsed as well, so the start fields are refreshed even though only payDate
        // changed. A part that is not a number makes parseInt throw NumberFormatException.
        activity.yearStart = Integer.parseInt(firstDateParts[0]);
        activity.monthStart = Integer.parseInt(firstDateParts[1]);
        activity.yearEnd = Integer.parseInt(payDateParts[0]);
        activity.monthEnd = Integer.parseInt(payDateParts[1]);
    }
}
