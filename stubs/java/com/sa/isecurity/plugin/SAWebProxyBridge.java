/*
 * Stand-in for the SA iSecurity SDK's secure keyboard bridge for web pages (the SDK can't be
 * had). BankWebActivity adds it to its WebView as "ProxyBridge"; pages get no methods from it.
 */
package com.sa.isecurity.plugin;

import android.app.Activity;
import android.webkit.WebView;

public class SAWebProxyBridge {
	public SAWebProxyBridge(Activity activity, WebView webView) {
	}
}
