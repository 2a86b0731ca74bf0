package com.brinevik.mobile.network.http;

/**
 * Wraps an exception thrown by a caller's success callback.
 */
public class OnSuccessException extends RuntimeException {

    public OnSuccessException(Throwable cause) {
        super(cause);
    }
}
