/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.FakeActivity: a page object that is shown in a
 * context without an Activity of its own. show() runs onCreate(); finish() runs onFinish().
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;

public class FakeActivity {

	/**
	 * Context and intent are ignored and nothing appears on screen, unlike ShareSDK's
	 * FakeActivity, which displays the page.
	 */
	public void show(Context context, Intent intent) {
		onCreate();
	}

	public void onCreate() {
	}

	public void finish() {
		onFinish();
	}

	/** Returns true to keep the page open. */
	public boolean onFinish() {
		return false;
	}
}
