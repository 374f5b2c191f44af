/*
 * Forwards a tap on the light control to CaptureActivity.toggleLight, which turns the camera light
 * on and off in turn.
 */
package com.brinevik.activity;

import android.view.View;

/**
 * 二维码扫描界面  闪光灯控制
 */

final class FlashToggleClickListener implements View.OnClickListener {
	
	final CaptureActivity activity;

	FlashToggleClickListener(CaptureActivity captureActivity) {
		activity = captureActivity;
	}

	public final void onClick(View v) {
		activity.toggleLight();
	}
}
