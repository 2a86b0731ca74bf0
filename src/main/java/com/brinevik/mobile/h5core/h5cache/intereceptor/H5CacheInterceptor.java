package com.brinevik.mobile.h5core.h5cache.intereceptor;

import android.webkit.WebResourceResponse;

/**
 * Serves a WebView request from the H5 cache; null lets the WebView load it from the network.
 */
public interface H5CacheInterceptor {

    WebResourceResponse intercept(String url);
}
