/*
 * Both methods build and show a toast in one call, short or long, and must run on a thread with a
 * looper.
 */
package com.brinevik.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts with a plain message.
 */
public final class ToastTools {

	public static void showShort(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
