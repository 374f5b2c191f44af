package com.telratix.mobilebank.activity.node;

import android.content.DialogInterface;
import android.content.Intent;

import com.telratix.mobilebank.app.UserSession;

/**
 * Ends the banking session (the exit request, then the local session) and starts the intent
 * given at construction, on any button it is set on.
 */
final class NodeDetailDialogListener implements DialogInterface.OnClickListener {

    final NodeDetailActivity activity;
    private final Intent intent;

    NodeDetailDialogListener(NodeDetailActivity activity, Intent intent) {
        super();
        this.activity = activity;
        this.intent=intent;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.secureExit();
        UserSession.getInstance().clear();
        activity.startActivity(intent);
    }
}
