/*
 * Receives the reply to the delete request that ShowQrActivity.deleteAccount posts. A failure does
 * nothing, so the QR screen stays open and AppConfig.qrCardDeleted keeps its earlier value.
 */
package com.telratix.mobilebank.activity.qr;

import com.telratix.mobilebank.constants.AppConfig;
import com.brinevik.service.APPResponseHandlerForNoStatus;

final class DeleteResponseHandler extends APPResponseHandlerForNoStatus {

    final ShowQrActivity activity;

    DeleteResponseHandler(ShowQrActivity showQrActivity, Class clazz) {
        super(clazz);
        activity = showQrActivity;
    }

    public final void onFailure(String code, String msg) {

    }


    public final void onFinish() {
        super.onFinish();
    }

    public final void onSuccess(Object response) {
        // Sets AppConfig.qrCardDeleted, then closes the QR screen after a successful delete.
        AppConfig.qrCardDeleted=true;
        activity.finish();
    }
}
