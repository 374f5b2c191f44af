/*
 * Stand-in for the SA iSecurity SDK's keyboard screen (the SDK and its native renderer can't be
 * had). Only SAKeyBoard starts it, and SAKeyBoard needs the native library; this plain screen
 * just closes.
 */
package com.sa.isecurity.plugin;

import android.app.Activity;
import android.os.Bundle;

public class SAKbdActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
