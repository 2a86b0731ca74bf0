package com.brinevik.mobile.network.http;

import com.brinevik.mbank.sdk.ipv6test.APPRestIpv6Client;
import com.brinevik.mobile.network.ServiceUrlManager;
import com.brinevik.mobile.network.param.YTBaseRequestParams;

import java.util.List;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cookie;

/**
 * REST client of the H5 container; it shares the connection, SSL settings and cookies of
 * APPRestIpv6Client.
 */
public class APPRestClient {

    public static void setSSLSocketFactory(SSLSocketFactory factory, X509TrustManager trustManager) {
        APPRestIpv6Client.setSslSocketFactory(factory, trustManager);
    }

    /**
     * POSTs the params to url (a path is resolved against the service base); the key encrypts the
     * body and is the handler's tag for the response.
     */
    public static void post(String url, YTBaseRequestParams params, AppJSResponseHandler handler, String key) {
        APPRestIpv6Client.postWithParams(ServiceUrlManager.getServiceAbsUrl(url), params, handler, key);
    }

    public static List<Cookie> getCookies() {
        return APPRestIpv6Client.getCookies();
    }
}
