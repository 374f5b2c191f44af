package com.telratix.mobilebank.activity.contact;

import android.content.DialogInterface;
import android.content.Intent;

import com.telratix.mobilebank.app.UserSession;

/**
 * ContactPhoneActivity中的退出手机银行拨打电话的确认按钮自定义的监听器
 */
final class ExitDialListener implements
        DialogInterface.OnClickListener {

    final ContactPhoneActivity activity;
    private final Intent intent;

    ExitDialListener(ContactPhoneActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    /**
     * Ends the banking session (the exit request, then the local session), then launches the
     * dialer with the given intent.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.secureExit();
        UserSession.getInstance().clear();
        activity.startActivity(intent);
    }
}
