/*
 * Sends the digits typed on the number keyboard back to the page. The activity's dataCallback is
 * called with dataId and the digits, and lastDigits keeps the sent value.
 */
package com.telratix.mobilebank.activity.web;

import org.json.JSONObject;

/**
 * 数字键盘输入内容回传页面：callback('id','digits')
 */
final class UpdateDigitRunnable implements Runnable {
    private final BankWebActivity activity;
    private final StringBuffer digits;

    UpdateDigitRunnable(BankWebActivity activity, StringBuffer digits) {
        this.activity = activity;
        this.digits = digits;
    }

    @Override
    public final void run() {
        activity.lastDigits = digits.toString();
        // JSONObject.quote wraps each value in double quotes and escapes it, so both arguments are
        // valid JavaScript string literals.
        activity.doJs("javascript:" + activity.dataCallback + "(" + JSONObject.quote(activity.dataId) + ","
                + JSONObject.quote(activity.lastDigits) + ")");
    }
}
