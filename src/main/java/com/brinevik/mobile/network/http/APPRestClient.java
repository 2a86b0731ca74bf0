package com.brinevik.mobile.network.http;

import com.brinevik.mbank.sdk.ipv6test.APPRestIpv6Client;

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

    public static List<Cookie> getCookies() {
        return APPRestIpv6Client.getCookies();
    }
}
