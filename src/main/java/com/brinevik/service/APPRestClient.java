/*
 * Wraps one shared static AsyncHttpClient, configured at class load, for posting to the server.
 * The relative-URL posts prefix AppConfig.baseUrl. The overloads that take their own client post
 * to the URL as given, with or without CryptoUtil encryption of the body. They then make that
 * client the shared one, which later calls and cancelRequests use.
 */
package com.brinevik.service;

import android.content.Context;

import com.telratix.mobilebank.app.MBApplication;
import com.telratix.mobilebank.constants.AppConfig;
import com.brinevik.log.Logger;
import com.brinevik.http.AsyncHttpClient;
import com.brinevik.http.AsyncHttpResponseHandler;
import com.brinevik.http.RequestParams;
import com.brinevik.mbank.util.security.CryptoUtil;

public class APPRestClient {

    public static AsyncHttpClient client;
    public static final String Encoding = "UTF-8";
    private static final String LOG_TAG = "APPRestClient";

    static {

        // setTimeout then sets a 30-second timeout, and every request carries an android
        // user-agent header.
        client = new AsyncHttpClient(20000, 30000, 3);
        client.setTimeout(30*1000);
        client.addHeader("user-agent", "android");

    }

    public static void cancelRequests(Context context) {
        // Acts on whichever client is currently shared, passing true so that requests already
        // running may be interrupted.
        client.cancelRequests(context, true);
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        return AppConfig.baseUrl + relativeUrl;
    }
    
    public static AsyncHttpClient getAsyncHttpClient(){
    	return client;
    }

    public static void post(String url, RequestParams params,
            AsyncHttpResponseHandler responseHandler) {
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void post(Context context, String url, RequestParams params,
            AsyncHttpResponseHandler responseHandler) {
        client.post(context, getAbsoluteUrl(url), params, responseHandler);
    }
    
    public static void post(String url, String content,
    		AsyncHttpResponseHandler responseHandler) {
    	client.post(null, getAbsoluteUrl(url), content, responseHandler);
    }
    
    public static void post(Context context, String url, String content,
            AsyncHttpResponseHandler responseHandler) {
        client.post(context, getAbsoluteUrl(url), content, responseHandler);
    }
    
    public static void post(AsyncHttpClient httpClient,Context context, String url, String content,
            AsyncHttpResponseHandler responseHandler) {
    	Logger.info("post-url", url);
        // Only spaces in the URL are escaped, to %20. The body is encrypted before posting, and
        // the passed client replaces the shared one after the request is queued.
        httpClient.post(context, url.replace(" ", "%20"), CryptoUtil.encrypt(MBApplication.instance, content), responseHandler);
        client = httpClient;
    }
    
    public static void postForNoEncryptData(AsyncHttpClient httpClient,Context context, String url, String content,
            AsyncHttpResponseHandler responseHandler) {
    	// Posts the content unchanged, then swaps the shared client just as the encrypted overload
    	// does.
    	httpClient.post(context, url.replace(" ", "%20"), content, responseHandler);
    	client = httpClient;
    }
}
