/*
 * Sets the library client's timeouts and retry policy once, at construction, and adds a text POST
 * that turns a String body into a UTF-8 byte entity. All other requests use the inherited methods,
 * and their callbacks reach the app's AsyncHttpResponseHandler subclasses.
 */
package com.brinevik.http;

import android.content.Context;

import org.apache.http.entity.ByteArrayEntity;

import java.nio.charset.StandardCharsets;

/**
 * The app's HTTP client: android-async-http with the timeouts and retries given at construction and a
 * post of a plain UTF-8 text body. getHttpClient() is its DefaultHttpClient, whose cookie store holds the session.
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {

    private static final int RETRY_SLEEP_MS = 1500;

    public AsyncHttpClient(int connectTimeout, int socketTimeout, int maxRetries) {
        this(connectTimeout, socketTimeout, maxRetries, false);
    }

    /** @param trustAllCertificates true accepts any HTTPS certificate (the library's fixNoHttpResponse) */
    public AsyncHttpClient(int connectTimeout, int socketTimeout, int maxRetries, boolean trustAllCertificates) {
        // The library builds its scheme registry in this constructor, so the certificate flag can
        // only be applied here; ports 80 and 443 are registered for plain and TLS connections.
        super(trustAllCertificates, 80, 443);
        setConnectTimeout(connectTimeout);
        setResponseTimeout(socketTimeout);
        // Each retry first sleeps RETRY_SLEEP_MS, so maxRetries 3 can add 4.5 s of waiting on top
        // of the timeouts.
        setMaxRetriesAndTimeout(maxRetries, RETRY_SLEEP_MS);
    }

    /** POSTs body as a UTF-8 text entity; context (may be null) groups the request for cancelRequests. */
    public void post(Context context, String url, String body, AsyncHttpResponseHandler responseHandler) {
        // A null body is sent as an empty entity and does not throw NullPointerException.
        byte[] data = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
        post(context, url, new ByteArrayEntity(data), "text/plain; charset=UTF-8", responseHandler);
    }
}
