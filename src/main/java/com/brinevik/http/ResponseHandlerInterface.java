package com.brinevik.http;

import java.net.URI;

import okhttp3.Headers;

/**
 * Receives the outcome of one request sent by an AsyncHttpClient.
 */
public interface ResponseHandlerInterface {

    URI getRequestURI();

    void setRequestURI(URI requestURI);

    void sendStartMessage();

    void sendSuccessMessage(int statusCode, Headers headers, byte[] responseBody);

    void sendFailureMessage(int statusCode, Headers headers, byte[] responseBody, Throwable error);

    void sendFinishMessage();
}
