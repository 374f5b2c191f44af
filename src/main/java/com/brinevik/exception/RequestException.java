/*
 * Holds the message of a failed server request, optionally with the lower-level exception that
 * caused it.
 */
package com.brinevik.exception;

/** A server request that failed; the message is shown to the user. */
public class RequestException extends Exception {

    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
