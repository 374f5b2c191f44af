/*
 * Runs the main bank WebView. It logs when pages start and finish. On a load error it shows a
 * network toast and closes the web page. It serves versioned static resources from
 * WebResourceCache. On every link navigation it rebuilds the WebView cookie store from UserSession
 * cookies before loading. shouldInterceptRequest chooses, for each resource URL, between the cache
 * and default loading, and shouldOverrideUrlLoading owns the cookie setup and the choice between
 * this view and plugin.gotoOtherWeb.
 */
package com.telratix.mobilebank.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;
import com.brinevik.log.Logger;

import java.util.Date;
import java.util.List;

import org.apache.http.cookie.Cookie;

@SuppressLint("NewApi")
public final class BankWebViewClient extends WebViewClient {

    String logTag = "BankWebViewClient";
    
    /**
     * Shared cache fetched once in the constructor; it is consulted only for URLs carrying a v=
     * query parameter.
     */
    WebResourceCache resourceCache;
    
    private Activity activity = null;
    
    private SysPlugin plugin;
    
    /**
     * 构造方法
     * @param activity
     * @param plugin
     */
    public BankWebViewClient(Activity activity, SysPlugin plugin) {
        this.activity = activity;
        this.plugin = plugin;
        resourceCache = WebResourceCache.getInstance(this.activity);
    }
    
    /*
     * (non-Javadoc)
     * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
     */
    @Override
    public final void onPageFinished(WebView view, String url) {
        Logger.debug(logTag, "onPageFinished" + new Date(System.currentTimeMillis()));
        CookieManager cookieManager = CookieManager.getInstance();  
        // The cookie string is read only to log whether it exists; its value is neither logged nor
        // used.
        String cookieStr=cookieManager.getCookie(url);
        Logger.debug("onPageFinished", "cookie" + (cookieStr != null));
        super.onPageFinished(view, url);
    }
    
    /*
     * (non-Javadoc)
     * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.debug(logTag,"onPageStarted" + new Date(System.currentTimeMillis()));
        super.onPageStarted(view, url, favicon);
    }
    
    @Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
    	Logger.debug(logTag,"onReceivedError:"+errorCode);
        // Every load error, whatever its errorCode, hides the wait panel, shows a short toast from
        // a string resource and then closes the web page through the plugin.
        plugin.hideWaitPanel();
        Toast.makeText(activity, R.string.plase_open_network, Toast.LENGTH_SHORT).show();
        plugin.closeWeb();
	}
    
    
    /*
     * (non-Javadoc)
     * @see android.webkit.WebViewClient#shouldInterceptRequest(android.webkit.WebView, java.lang.String)
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        super.shouldInterceptRequest(view, url);
        Logger.debug("shouldInterceptRequest", url);
        WebResourceResponse resp = null;
        // The v=SID placeholder is replaced before any cache decision, so a.js?v=SID is looked up
        // and loaded as a.js?v= followed by AppConfig.versionSuffix.
        if(url.contains("v=SID")){
            url = url.replace("v=SID", "v="+AppConfig.versionSuffix);
        }
        // 为了加强防御性，只要url中包含.do的都不走缓冲
        if(url.contains(".do")){
            Logger.debug("", "默认2");
            resp = super.shouldInterceptRequest(view, url);
        } else {
            // 只有包含需要做版本控制的链接才走缓冲
            if(url.indexOf("?v=") > 0 || url.indexOf("&v=") >= 0) {
                resp = resourceCache.interceptRequest(url);
                if (resp != null){
                    Logger.debug("", "拦截");
                    return resp;
                }
            }
            Logger.debug("", "默认1");
            resp = super.shouldInterceptRequest(view, url);
        }   
        return resp;
    }
    
    /*
     * (non-Javadoc)
     * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.debug(logTag, "shouldOverrideUrlLoading");

        // createInstance must run first, because the CookieSyncManager.getInstance call at the end
        // throws IllegalStateException otherwise.
        CookieSyncManager.createInstance(activity);
                CookieManager cookieManager = CookieManager.getInstance(); 
                List<Cookie> cookies= UserSession.getInstance().getCookies();
                // All existing cookies are dropped before the loop, so after each navigation only
                // the current UserSession cookies remain; clearing after the loop would erase
                // them.
                cookieManager.removeAllCookie();
                if(cookies != null){
                    for (Cookie cookie : cookies) {  
                        String cookieString =cookie.getName()+"="+cookie.getValue()+"; domain="+cookie.getDomain();  
                        Logger.debug("cookieString:", cookie.getName()+"; domain="+cookie.getDomain());  
                        cookieManager.setAcceptCookie(true);   
                        // Each cookie, written as name=value; domain=d, is set both for the URL
                        // being opened and for AppConfig.baseUrl.
                        cookieManager.setCookie(url, cookieString); 
                        cookieManager.setCookie(AppConfig.baseUrl, cookieString);
                    }  
                }
                CookieSyncManager.getInstance().sync();
        // Two fixed URLs go to plugin.gotoOtherWeb instead of this view; returning true in every
        // case means the WebView never loads a link by itself.
        if(url.equals("http://www.bank.example")||url.equals("http://www.gzjd.gov.cn/cgs/html/help/resetPass.html")){
            plugin.gotoOtherWeb(url);
        } else {
            view.loadUrl(url);
        }
        return true;
    }
}
