/*
 * Binds every callback of its subclasses to the main looper, so handlers may update views
 * directly.
 */
package com.brinevik.http;

import android.os.Looper;

/** A response handler whose callbacks run on the main looper. */
public abstract class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    public AsyncHttpResponseHandler() {
        super(Looper.getMainLooper());
    }
}
