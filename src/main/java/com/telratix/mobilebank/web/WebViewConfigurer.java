/*
 * Sets up a WebView for an Activity and copies session cookies into it. initWebView and
 * initSimpleWebView apply the same settings: no scrollbars, JavaScript on, UTF-8 text, high render
 * priority and no WebView HTTP cache. They differ only in that the first sets a transparent
 * background and installs BankWebViewClient, while the second installs SimpleWebViewClient. Both
 * clients receive the Activity and the SysPlugin given to the constructor. syncCookies should run
 * before loading a page so the WebView sends the session's cookies.
 */
package com.telratix.mobilebank.web;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;

import java.util.List;

import org.apache.http.cookie.Cookie;

public final class WebViewConfigurer {
	private WebView webView = null;
	private Activity activity = null;
	private SysPlugin plugin;
	
	public WebViewConfigurer(WebView webView, Activity activity, SysPlugin plugin){
		this.webView = webView;
		this.activity = activity;
		this.plugin = plugin;
	}

	/**
	 * 初始化WebView
	 */
	public final void initWebView(){
		webView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
		webView.setVerticalScrollBarEnabled(false); //垂直不显示小方块
		webView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		
		webView.getSettings().setNeedInitialFocus(false);
		
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//优先渲染
		
		// WebView's own HTTP cache is bypassed, so every request goes to the network or to the
		// app's interception.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		
		webView.setWebViewClient(new BankWebViewClient(activity, plugin));
		webView.setWebChromeClient(new JsDialogChromeClient());
	}
	
	/**
	 * 同步webview里的cookie.
	 */
	public final void syncCookies(String url){
		// Cookies come from the shared UserSession; a null list leaves the WebView with no cookies
		// after the clear below.
		List<Cookie> cookies = UserSession.getInstance().getCookies();
		CookieSyncManager.createInstance(activity); 
		CookieManager cm = CookieManager.getInstance();
		// Removing everything first makes the WebView hold only the session's current cookies.
		cm.removeAllCookie();// 移除
		if(cookies != null){
			for (Cookie cookie : cookies) {
				// Only name, value and domain are carried over; path, expiry and secure flags are
				// dropped.
				String cookieString = cookie.getName() + "=" + cookie.getValue()
							+ "; domain=" + cookie.getDomain();
				cm.setAcceptCookie(true);
				// Each cookie is set for the page URL and for both AppConfig URLs, e.g. three
				// cookies produce nine setCookie calls.
				cm.setCookie(url, cookieString);
				cm.setCookie(AppConfig.topMallUrl, cookieString);
				cm.setCookie(AppConfig.baseUrl, cookieString);
			}
		}
		// Flushes the cookies set above to the WebView's cookie store.
		CookieSyncManager.getInstance().sync();
	}
	
	/**
	 * 初始化WebView（不设背景色，使用SimpleWebViewClient）
	 */
	public final void initSimpleWebView(){
		webView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
		webView.setVerticalScrollBarEnabled(false); //垂直不显示小方块
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setNeedInitialFocus(false);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//优先渲染
		
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		webView.setWebViewClient(new SimpleWebViewClient(activity, plugin));
		
		webView.setWebChromeClient(new JsDialogChromeClient());
	}
	
}
