/*
 * Dismisses the dialog it is attached to and leaves ShowQrActivity as it is; it serves as the
 * delete confirmation's cancel button.
 */
package com.telratix.mobilebank.activity.qr;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    final ShowQrActivity activity;

    CancelDialogListener(ShowQrActivity showQrActivity) {
        super();
        activity = showQrActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
