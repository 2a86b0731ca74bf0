/*
 * Receives messages from the HTTP client's worker threads and re-posts each one to the main
 * looper, where the matching onStart, onSuccess, onFailure or onFinish hook runs. All posts go
 * through one Handler queue, so the hooks run in the order the messages were sent.
 */
package com.brinevik.http;

import android.os.Handler;
import android.os.Looper;

import java.net.URI;

import okhttp3.Headers;

/**
 * Response handler whose callbacks run on the main thread.
 */
public abstract class AsyncHttpResponseHandler implements ResponseHandlerInterface {

    private URI requestURI;
    /**
     * Bound to the main looper at construction, so the handler can be made on any thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void onSuccess(int statusCode, Headers headers, byte[] responseBody);

    public abstract void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error);

    public void onStart() {
    }

    public void onFinish() {
    }

    @Override
    public URI getRequestURI() {
        return requestURI;
    }

    @Override
    public void setRequestURI(URI requestURI) {
        // Set by the client before the call is enqueued, so it is readable from the hooks.
        this.requestURI = requestURI;
    }

    @Override
    public void sendStartMessage() {
        handler.post(this::onStart);
    }

    @Override
    public void sendSuccessMessage(final int statusCode, final Headers headers, final byte[] responseBody) {
        // The arguments are captured, so they must not be changed after sending.
        handler.post(() -> onSuccess(statusCode, headers, responseBody));
    }

    @Override
    public void sendFailureMessage(final int statusCode, final Headers headers, final byte[] responseBody, final Throwable error) {
        handler.post(() -> onFailure(statusCode, headers, responseBody, error));
    }

    @Override
    public void sendFinishMessage() {
        handler.post(this::onFinish);
    }
}
