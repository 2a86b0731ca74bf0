package com.brinevik.mobile.network;

import com.brinevik.mobile.framework.app.application.YTBaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Base URLs of the services and resources; a path is resolved against its base, an absolute URL
 * passes unchanged. The service base is the app config's, else the resource base (the gateway
 * that ZjnxSdk.setInnerBaseUrl sets).
 */
public class ServiceUrlManager {

    private static String resourceBaseUrl = "";
    private static final Map<String, String> otherServiceBaseUrls = new HashMap<>();

    public static void setResourceBaseUrl(String baseUrl) {
        resourceBaseUrl = baseUrl == null ? "" : baseUrl;
    }

    public static String getResourceBaseUrl() {
        return resourceBaseUrl;
    }

    public static void setOtherServiceBaseUrl(String key, String baseUrl) {
        otherServiceBaseUrls.put(key, baseUrl);
    }

    public static String getServiceAbsUrl(String path) {
        return join(serviceBaseUrl(), path);
    }

    public static String getResourceAbsUrl(String path) {
        return join(resourceBaseUrl, path);
    }

    public static String getOtherServiceAbsUrl(String key, String path) {
        return join(otherServiceBaseUrls.get(key), path);
    }

    private static String serviceBaseUrl() {
        YTBaseApplication app = YTBaseApplication.getInstance();
        String base = app == null ? null : app.getConfig().getServiceBaseUrl();
        return base == null || base.isEmpty() ? resourceBaseUrl : base;
    }

    private static String join(String base, String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://") || base == null || base.isEmpty()) {
            return path;
        }
        return base.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
    }
}
