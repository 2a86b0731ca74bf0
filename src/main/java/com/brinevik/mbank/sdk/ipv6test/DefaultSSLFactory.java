/*
 * Builds once, when the class loads, a TLS socket factory backed by the platform's default trust
 * manager. The trust manager is exposed too, since OkHttp's sslSocketFactory needs both. Both
 * getters return the same factory.
 */
package com.brinevik.mbank.sdk.ipv6test;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS socket factory over the platform's default trust manager, used when no custom factory is set.
 */
public class DefaultSSLFactory {

    /**
     * Public and static, so every user shares it and any code can replace it.
     */
    public static X509TrustManager trustManager;
    private static SSLSocketFactory factory;

    static {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    // If several X509 managers are returned, the last one wins.
                    trustManager = (X509TrustManager) tm;
                }
            }
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers send no client certificate; a null SecureRandom selects the
            // default source.
            context.init(null, new TrustManager[]{trustManager}, null);
            factory = context.getSocketFactory();
        } catch (Exception e) {
            // Failure here makes the first use of the class throw ExceptionInInitializerError.
            throw new IllegalStateException(e);
        }
    }

    public static SSLSocketFactory getSslSocketFactory() {
        return factory;
    }

    public static SSLSocketFactory getSocketFactory() {
        return factory;
    }
}
