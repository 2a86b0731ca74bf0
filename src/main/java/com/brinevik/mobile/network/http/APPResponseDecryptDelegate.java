package com.brinevik.mobile.network.http;

/**
 * Decrypts a response body sent for the request with the given tag.
 */
public interface APPResponseDecryptDelegate {

    String getDecryptString(String data, String requestTag);
}
