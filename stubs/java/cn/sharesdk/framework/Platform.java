/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform: hands a share on to Android's share
 * screen (an ACTION_SEND chooser) instead of a social network's SDK.
 */
package cn.sharesdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class Platform {

	private final Context context;

	public Platform(Context context) {
		this.context = context;
	}

	/** Shares the params title, text and url as plain text. */
	public void share(HashMap<String, Object> params) {
		Object title = params.get("title");
		Object text = params.get("text");
		Object url = params.get("url");
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		if (title != null) {
			send.putExtra(Intent.EXTRA_SUBJECT, title.toString());
		}
		send.putExtra(Intent.EXTRA_TEXT, (text == null ? "" : text.toString()) + (url == null ? "" : " " + url));
		Intent chooser = Intent.createChooser(send, title == null ? null : title.toString());
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// No outcome is reported, unlike ShareSDK's platforms, which report complete, error or
		// cancel to a PlatformActionListener.
		context.startActivity(chooser);
	}
}
