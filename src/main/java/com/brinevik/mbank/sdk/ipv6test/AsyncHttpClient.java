/*
 * Wraps an OkHttpClient and turns each get or post into an enqueued call that reports to a
 * ResponseHandlerInterface. For every request the handler gets one start message, then one success
 * or failure, then one finish. Default headers and charset live on this object and are applied
 * when a request is built. The SSL setters replace the inner client, so only requests sent after
 * them use the new settings.
 */
package com.brinevik.mbank.sdk.ipv6test;

import com.brinevik.http.HttpResponseException;
import com.brinevik.http.ResponseHandlerInterface;
import com.brinevik.http.cookie.YTCookieStore;

import java.io.IOException;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous HTTP client on OkHttp; results reach the handler on the main thread.
 */
public class AsyncHttpClient {

    private OkHttpClient httpClient;
    private final YTCookieStore cookieStore;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String charset = "utf-8";

    /**
     * Gives this client a fresh cookie store of its own.
     */
    public AsyncHttpClient(int connectTimeout, int socketTimeout, int responseTimeout) {
        this(connectTimeout, socketTimeout, responseTimeout, new YTCookieStore());
    }

    public AsyncHttpClient(int connectTimeout, int socketTimeout, int responseTimeout, YTCookieStore cookieStore) {
        this(connectTimeout, socketTimeout, responseTimeout, new OkHttpClient.Builder().cookieJar(cookieStore).build());
    }

    public AsyncHttpClient(int connectTimeout, int socketTimeout, int responseTimeout, OkHttpClient httpClient) {
        // newBuilder keeps the passed client's pools and dispatcher; all three timeouts are in
        // milliseconds, with socketTimeout as the write timeout and responseTimeout as the read
        // timeout.
        this.httpClient = httpClient.newBuilder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(socketTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(responseTimeout, TimeUnit.MILLISECONDS).build();
        // null when the passed client's jar is not a YTCookieStore.
        this.cookieStore = httpClient.cookieJar() instanceof YTCookieStore ? (YTCookieStore) httpClient.cookieJar() : null;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public YTCookieStore getCookieStore() {
        return cookieStore;
    }

    public void addHeader(String name, String value) {
        // A repeated name replaces the earlier value; order of insertion is kept.
        headers.put(name, value);
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setLoggingEnabled(boolean enabled) {
    }

    /**
     * false adds "Connection: close" to every later request; true removes that header.
     */
    public void setKeepAlive(boolean keepAlive) {
        if (keepAlive) {
            headers.remove("Connection");
        } else {
            headers.put("Connection", "close");
        }
    }

    /**
     * Both arguments are needed; if either is null the client is left as it was.
     */
    public void setSslSocketFactory(SSLSocketFactory factory, X509TrustManager trustManager) {
        if (factory != null && trustManager != null) {
            httpClient = httpClient.newBuilder().sslSocketFactory(factory, trustManager).build();
        }
    }

    public void setHostnameVerifier(HostnameVerifier verifier) {
        if (verifier != null) {
            httpClient = httpClient.newBuilder().hostnameVerifier(verifier).build();
        }
    }

    public void cancelAllRequests() {
        // Cancels every call of the dispatcher, which clients derived by newBuilder share, so
        // their calls are cancelled too.
        httpClient.dispatcher().cancelAll();
    }

    public void post(String url, String body, String contentType, ResponseHandlerInterface handler) {
        // Defaults to JSON and appends the client charset unless one is given: "text/plain"
        // becomes "text/plain; charset=utf-8".
        String type = contentType == null ? "application/json" : contentType;
        if (!type.contains("charset")) {
            type += "; charset=" + charset;
        }
        MediaType mediaType = MediaType.parse(type);
        // A null body is sent as an empty body, so the request is still a POST.
        send(url, RequestBody.create(mediaType, body == null ? "" : body), handler);
    }

    public void get(String url, ResponseHandlerInterface handler) {
        // A null body leaves the builder's default GET method.
        send(url, null, handler);
    }

    private void send(String url, RequestBody body, final ResponseHandlerInterface handler) {
        // Sent before the URL check so even a bad URL gets start, failure and finish.
        handler.sendStartMessage();
        // HttpUrl.parse returns null for malformed or non-http(s) URLs; that failure reports
        // status 0.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            handler.sendFailureMessage(0, null, null, new IOException("bad url: " + url));
            handler.sendFinishMessage();
            return;
        }
        handler.setRequestURI(URI.create(httpUrl.toString()));
        Request.Builder builder = new Request.Builder().url(httpUrl);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            // header() replaces any earlier value of the same name.
            builder.header(e.getKey(), e.getValue());
        }
        if (body != null) {
            builder.post(body);
        }
        // Callbacks run on OkHttp worker threads; the handler moves them to the main thread.
        httpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendFailureMessage(0, null, null, e);
                handler.sendFinishMessage();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes;
                try {
                    // The body is read in full before closing; the finally block closes the
                    // response even when reading fails.
                    bytes = response.body().bytes();
                } catch (IOException e) {
                    // A failed read goes through the failure path with status 0, which also sends
                    // finish; returning skips the second finish below.
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                // isSuccessful is true for codes 200 to 299. Other codes still deliver the body
                // and headers, with an HttpResponseException carrying the code and message.
                if (response.isSuccessful()) {
                    handler.sendSuccessMessage(response.code(), response.headers(), bytes);
                } else {
                    handler.sendFailureMessage(response.code(), response.headers(), bytes,
                            new HttpResponseException(response.code(), response.message()));
                }
                handler.sendFinishMessage();
            }
        });
    }
}
