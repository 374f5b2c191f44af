/*
 * Routes the text callbacks to two-argument abstract methods and passes along the function names
 * held in the public fields. Those fields must be set before the reply arrives, or null is passed.
 */
package com.brinevik.service;

import com.brinevik.http.TextHttpResponseHandler;

import org.apache.http.Header;

/** Hands a server reply for a page's script on unparsed, together with the script function to call. */
public abstract class AppJSResponseHandler extends TextHttpResponseHandler {

    public String successFunc;

    public String failureFunc;

    public AppJSResponseHandler() {
        super("UTF-8");
    }

    public abstract void onSuccess(String body, String successFunc);

    public abstract void onFailure(int status, String failureFunc);

    @Override
    public void onSuccess(int status, Header[] headers, String body) {
        onSuccess(body, successFunc);
    }

    @Override
    public void onFailure(int status, Header[] headers, String body, Throwable throwable) {
        // The failure body and throwable are dropped; only the status code reaches the subclass.
        onFailure(status, failureFunc);
    }
}
