/*
 * Extends the bridge client with two host hooks. Page start and finish show and hide the optional
 * loading panel, and GET requests are first offered to the optional cache interceptor, falling
 * back to the base client when it returns null.
 */
package com.brinevik.mobile.h5core.h5container;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.brinevik.mobile.h5core.h5cache.intereceptor.H5CacheInterceptor;
import com.brinevik.mobile.h5core.h5container.callback.WebViewLoadingCallback;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;

/**
 * Bridge client of the H5 container: reports page loading to the host and serves cached
 * resources.
 */
public class YTWebViewJsbridgeClient extends WebViewJavascriptBridgeClient {

    private final H5CacheInterceptor cacheInterceptor;
    private final WebViewLoadingCallback loadingCallback;

    public YTWebViewJsbridgeClient(WebView webView, H5CacheInterceptor cacheInterceptor, WebViewLoadingCallback loadingCallback) {
        super(webView);
        this.cacheInterceptor = cacheInterceptor;
        this.loadingCallback = loadingCallback;
    }

    /**
     * Public, so callers outside page loading can drive the same panel; a null callback makes both
     * calls no-ops.
     */
    public void showWaitPanel() {
        if (loadingCallback != null) loadingCallback.showWaitPanel();
    }

    public void hideWaitPanel() {
        if (loadingCallback != null) loadingCallback.hideWaitPanel();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        showWaitPanel();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        hideWaitPanel();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Only GET requests reach the cache. POST and other methods go straight to the base
        // client, and so does any request for which the interceptor returns null, such as a URL
        // outside the cache.
        if (cacheInterceptor != null && "GET".equals(request.getMethod())) {
            WebResourceResponse response = cacheInterceptor.intercept(request.getUrl().toString());
            if (response != null) return response;
        }
        return super.shouldInterceptRequest(view, request);
    }
}
