/*
 * Positive-button handler for the plain hotline prompt: it starts the dial intent it was given and
 * leaves the banking session as it is.
 */
package com.telratix.mobilebank.activity.contact;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 拨打电话的确认按钮自定义的监听器
 */
final class DialConfirmListener implements
        DialogInterface.OnClickListener {

    final ContactPhoneActivity activity;
    private final Intent intent;

    DialConfirmListener(ContactPhoneActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The intent is the ACTION_DIAL intent passed in, so this opens the dialer rather than
        // calling.
        activity.startActivity(intent);
    }
}
