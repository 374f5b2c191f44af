/*
 * Shows or hides the owning BaseActivity's progress dialog, with what 0 showing and what 1
 * dismissing. The dialog is created on first show; devices whose model name contains "MI" or "MX"
 * use LoadingDialog and all others WaitDialog, so show and hide use the same field on a given
 * device.
 */
package com.telratix.mobilebank.activity;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.telratix.mobilebank.widget.LoadingDialog;
import com.telratix.mobilebank.widget.WaitDialog;

final class BaseActivityHandler extends Handler {

	final BaseActivity activity;

	BaseActivityHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				if (!(Build.MODEL.contains("MI") || Build.MODEL.contains("MX"))) {
					if (activity.progressDialog == null)
						activity.progressDialog = new WaitDialog(activity.activity);
					activity.progressDialog.show();
					return;
				}
				if (activity.loadingDialog == null)
					activity.loadingDialog = new LoadingDialog(activity.activity);
				activity.loadingDialog.show();
				break;
			case 1:
				if (!(Build.MODEL.contains("MI") || Build.MODEL.contains("MX"))) {
					// A hide before any show finds a null field and does nothing.
					if (activity.progressDialog != null)
						activity.progressDialog.dismiss();
					
					return;
				}
				if (activity.loadingDialog != null)
					activity.loadingDialog.dismiss();
				break;
		}
	}
}
