/*
 * Turns the byte-array hooks into string hooks by decoding the body with the charset given at
 * construction.
 */
package com.brinevik.http;

import java.io.UnsupportedEncodingException;

import okhttp3.Headers;

/**
 * Hands the response body on as text decoded with the given charset.
 */
public abstract class TextHttpResponseHandler extends AsyncHttpResponseHandler {

    private final String charset;

    public TextHttpResponseHandler(String charset) {
        this.charset = charset;
    }

    public abstract void onSuccess(int statusCode, Headers headers, String responseString);

    public abstract void onFailure(int statusCode, Headers headers, String responseString, Throwable throwable);

    @Override
    public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
        // Decodes first, so subclasses see only text.
        onSuccess(statusCode, headers, toString(responseBody));
    }

    @Override
    public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, headers, toString(responseBody), error);
    }

    private String toString(byte[] body) {
        try {
            // A null body stays null, and an unsupported charset name also yields null instead of
            // throwing.
            return body == null ? null : new String(body, charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
