package com.telratix.mobilebank.activity.node;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Starts the intent given at construction on any button, whichever one was pressed.
 */
final class NodeDetailDialogListener implements DialogInterface.OnClickListener {

    final NodeDetailActivity activity;
    private final Intent intent;

    NodeDetailDialogListener(NodeDetailActivity nodedetailactivity, Intent intent) {
        super();
        activity = nodedetailactivity;
        this.intent=intent;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.startActivity(intent);
    }
}
