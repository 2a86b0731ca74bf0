/*
 * Builder that pairs a web view with HTML content. loadData returns the builder so calls can
 * chain, and setDefaultWebSettings ends the chain.
 */
package com.fenmevik.component.commonpage.mvp.webview;

import android.content.Context;

import com.tencent.smtt.sdk.WebSettings;

/** Loads an article's HTML into an X5 web view; local assets (fonts) resolve against file:///android_asset/. */
public class NewMyX5Util {

    public static Builder getInstance(MyX5WebView webView, Context context, String content) {
        return new Builder(webView, content);
    }

    public static class Builder {
        private final MyX5WebView mWebView;
        private final String mContent;

        Builder(MyX5WebView webView, String content) {
            mWebView = webView;
            mContent = content;
        }

        public Builder loadData() {
            // Relative references in the HTML resolve under the asset folder; with a null history
            // URL the history entry shows about:blank.
            mWebView.loadDataWithBaseURL("file:///android_asset/", mContent, "text/html", "utf-8", null);
            return this;
        }

        /**
         * Call this before loadData: JavaScript and DOM storage settings take effect for pages
         * loaded after they are set.
         */
        public void setDefaultWebSettings() {
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // A wide viewport with overview mode lets the page's viewport meta tag set its width,
            // and zooms out wider pages to fit the screen.
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setDefaultTextEncodingName("utf-8");
        }
    }
}
