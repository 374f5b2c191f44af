/*
 * Confirms the QR card deletion. It builds a JSON body whose CUST_ID comes from the activity's
 * "custId" extra and hands it to ShowQrActivity.deleteAccount, which posts it.
 */
package com.telratix.mobilebank.activity.qr;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final ShowQrActivity activity;

    DeleteConfirmListener(ShowQrActivity showQrActivity) {
        super();
        activity = showQrActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        try {
            JSONObject json = new JSONObject();
            json.put("CUST_ID", activity.getIntent().getExtras().getString("custId"));
            activity.deleteAccount(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
