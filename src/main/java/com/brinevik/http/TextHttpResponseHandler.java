/*
 * Turns the library's byte-array callbacks into String callbacks. Both byte overrides decode
 * through text() and forward to the abstract String variants that subclasses implement.
 */
package com.brinevik.http;

import org.apache.http.Header;

import java.io.UnsupportedEncodingException;

/** Hands the reply body on as text decoded with the given charset (UTF-8 by default). */
public abstract class TextHttpResponseHandler extends AsyncHttpResponseHandler {

    public TextHttpResponseHandler() {
        this(DEFAULT_CHARSET);
    }

    public TextHttpResponseHandler(String encoding) {
        super();
        // The charset is set in the constructor, so text() already decodes with it on the first
        // reply.
        setCharset(encoding);
    }

    public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

    public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
        onSuccess(statusCode, headers, text(responseBytes));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
        onFailure(statusCode, headers, text(responseBytes), throwable);
    }

    private String text(byte[] bytes) {
        // Null bytes, as on a failure with no reply, stay null and do not become an empty string.
        if (bytes == null) {
            return null;
        }
        try {
            return new String(bytes, getCharset());
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default charset, so the body is
            // still returned.
            return new String(bytes);
        }
    }
}
