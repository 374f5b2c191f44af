/*
 * WebChromeClient whose JavaScript alert, confirm, prompt, before-unload and timeout hooks all
 * defer to the WebChromeClient defaults, so installing it changes no dialog behaviour by itself.
 * The class and every override are final, so this behaviour cannot be changed by subclassing.
 */
package com.telratix.mobilebank.web;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class JsDialogChromeClient extends WebChromeClient {
    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    		return super.onJsAlert(view, url, message, result);
    }

    @Override
    public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
    		return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public final boolean onJsTimeout() {
        return super.onJsTimeout();
    }
}
