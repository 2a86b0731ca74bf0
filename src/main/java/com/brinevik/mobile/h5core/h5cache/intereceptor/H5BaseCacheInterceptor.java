/*
 * Answers a WebView request from the H5 cache. When the global switch is on and H5CacheService has
 * or fetches the file for the URL, it streams that file with a MIME type guessed from the URL's
 * extension.
 */
package com.brinevik.mobile.h5core.h5cache.intereceptor;

import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.brinevik.mobile.h5core.h5cache.H5CacheService;
import com.brinevik.mobile.h5core.h5container.YTWebViewManage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Serves the cached copy of a resource while the H5 cache is switched on.
 */
public class H5BaseCacheInterceptor implements H5CacheInterceptor {

    @Override
    public WebResourceResponse intercept(String url) {
        if (!YTWebViewManage.isH5CacheOn()) return null;
        File file = H5CacheService.getInstance().getCachedFile(url);
        if (file == null) return null;
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        try {
            // An extension that MimeTypeMap does not know falls back to text/html, and the charset
            // is always utf-8.
            return new WebResourceResponse(mime == null ? "text/html" : mime, "utf-8", new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }
}
