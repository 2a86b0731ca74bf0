package com.brinevik.mobile.h5core.h5cache;

import android.util.Log;

import com.brinevik.mobile.security.codec.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The H5 resource cache: a resource under the check base URL is fetched once from the download
 * base URL, kept on disk and then served from there.
 */
public class H5CacheService {

    private static final H5CacheService instance = new H5CacheService();
    private H5CacheConfig config;
    private File dir;
    private final OkHttpClient client = new OkHttpClient();

    public static H5CacheService getInstance() {
        return instance;
    }

    public void init(H5CacheConfig config) {
        this.config = config;
        dir = new File(config.context.getCacheDir(), "h5cache");
    }

    /**
     * Makes the cache ready; resources are fetched when first asked for (the SDK names no path to
     * fetch ahead).
     */
    public void start(String path) {
        dir.mkdirs();
    }

    /**
     * The file holding the resource at url, fetched first if needed; null when the url is outside
     * the cache or cannot be fetched.
     */
    public synchronized File getCachedFile(String url) {
        if (config == null || config.checkBaseUrl == null || config.checkBaseUrl.isEmpty()
                || !url.startsWith(config.checkBaseUrl)) {
            return null;
        }
        String rel = url.substring(config.checkBaseUrl.length());
        File file = new File(dir, Md5Util.encode(rel));
        if (file.exists()) return file;
        Request request = new Request.Builder().url(config.downloadBaseUrl + rel).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) return null;
            dir.mkdirs();
            File tmp = new File(dir, file.getName() + ".tmp");
            try (OutputStream out = new FileOutputStream(tmp)) {
                out.write(response.body().bytes());
            }
            if (config.debugLogs) Log.d("H5CacheService", "cached " + url);
            return tmp.renameTo(file) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}
