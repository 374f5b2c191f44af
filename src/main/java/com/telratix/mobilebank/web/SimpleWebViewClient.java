/*
 * Plain WebViewClient that keeps every navigation in the same WebView and ties the plugin's wait
 * panel to page loading. The panel opens when a page starts and hides when it finishes or fails. A
 * load error is shown inside the view as a small HTML page with the error code and description,
 * and the page stays open.
 */
package com.telratix.mobilebank.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class SimpleWebViewClient extends WebViewClient {

    String logTag = "BankWebViewClient";
    
    private Activity activity = null;
    
    private SysPlugin plugin;
    
    /**
     * 构造方法
     * @param activity
     * @param plugin
     */
    public SimpleWebViewClient(Activity activity, SysPlugin plugin) {
        this.activity = activity;
        this.plugin = plugin;
    }
    
    /*
     * (non-Javadoc)
     * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
     */
    @Override
    public final void onPageFinished(WebView view, String url) {
        CookieManager.getInstance();  
        plugin.hideWaitPanel();
        super.onPageFinished(view, url);
    }
    
    /*
     * (non-Javadoc)
     * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        CookieManager.getInstance();  
        // This openWaitPanel is balanced by hideWaitPanel in both onPageFinished and
        // onReceivedError, so a failed load does not leave the panel showing.
        plugin.openWaitPanel("");
        super.onPageStarted(view, url, favicon);
    }
    
     //重写错误信息，直接在WebView上呈现错误信息
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        plugin.hideWaitPanel();
        // The error page is built as a string and loaded with an about:blank base URL as UTF-8
        // HTML.
        view.loadDataWithBaseURL("about:blank", "<html><head>错误号："+errorCode+";</head><body>" + description + "</body></html>", "text/html", "utf-8",null);    
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Calling loadUrl and then returning true makes this view load every link itself rather
        // than handing it elsewhere.
        view.loadUrl(url);
        return true;
    }
}
