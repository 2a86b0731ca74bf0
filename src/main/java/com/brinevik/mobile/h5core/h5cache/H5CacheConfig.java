package com.brinevik.mobile.h5core.h5cache;

import android.content.Context;

/**
 * Settings of the H5 cache: which URLs are cached (checkBaseUrl), where they are fetched from
 * (downloadBaseUrl).
 */
public class H5CacheConfig {

    final Context context;
    final String checkBaseUrl;
    final String downloadBaseUrl;
    final boolean debugLogs;

    private H5CacheConfig(Builder b) {
        context = b.context;
        checkBaseUrl = b.checkBaseUrl;
        downloadBaseUrl = b.downloadBaseUrl;
        debugLogs = b.debugLogs;
    }

    public static class Builder {
        private final Context context;
        private String checkBaseUrl;
        private String downloadBaseUrl;
        private boolean debugLogs;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /** Resources are fetched when first asked for, so there is nothing to fetch ahead. */
        public Builder preCache(boolean preCache) {
            return this;
        }

        public Builder checkBaseUrl(String url) {
            checkBaseUrl = url;
            return this;
        }

        public Builder downloadBaseUrl(String url) {
            downloadBaseUrl = url;
            return this;
        }

        public Builder writeDebugLogs(boolean on) {
            debugLogs = on;
            return this;
        }

        public H5CacheConfig build() {
            return new H5CacheConfig(this);
        }
    }
}
