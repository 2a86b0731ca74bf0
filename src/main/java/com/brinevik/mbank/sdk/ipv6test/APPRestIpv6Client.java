/*
 * Sends POST and GET requests through one shared async HTTP client, wrapping each body in a
 * head/body JSON envelope and optionally encrypting the body. Every post and JSON-style get goes
 * through prepareRequest, which picks the channel and an encryption sid and then hands the
 * finished body to a listener that sets up TLS and makes the call. Under SM_V2 a handshake may run
 * first. Session ids are shared static state in three tiers, gateway, session and login, each with
 * a default slot for the local channel and a map for other channels. The appChannel given to
 * setConfig decides which slot a channel uses, both when sids are written and when they are read.
 */
package com.brinevik.mbank.sdk.ipv6test;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brinevik.http.AsyncHttpResponseHandler;
import com.brinevik.http.ResponseHandlerInterface;
import com.brinevik.http.cookie.YTCookieStore;
import com.brinevik.mbank.sdk.ZjnxApp;
import com.brinevik.mobile.component.logging.Logs;
import com.brinevik.mobile.framework.app.application.YTBaseApplication;
import com.brinevik.mobile.framework.entity.YTBaseVo;
import com.brinevik.mobile.framework.utils.StringUtil;
import com.brinevik.mobile.network.param.YTBaseRequestParams;
import com.brinevik.mobile.network.param.YTRequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cookie;
import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APPRestIpv6Client {

    public static final String PLAIN_SM_V1_VERSION = "SM_V1";

    public static final String SM_V2_VERSION = "SM_V2";

    public static final String OTHER_VERSION = "OTHER";

    public static final String NULL_VERSION = "NULL";

    /**
     * Only SM_V2_VERSION changes the request flow in prepareRequest. Any other value, including
     * this default, takes the direct path and uses the caller's appChannel as the encryption sid.
     */
    private static String protocolVersion = PLAIN_SM_V1_VERSION;

    /**
     * Keys of the outer envelope built by buildRequestBody, giving a body such as
     * {"head":{...},"body":{...}}.
     */
    static String headKey = "head";
    static String bodyKey = "body";

    /**
     * While this is null, encryptIfNeeded leaves every body unencrypted.
     */
    private static EncryptDelegate encryptDelegate;

    /**
     * The factory and trust manager are applied only as a pair; if either is null the senders fall
     * back to DefaultSSLFactory. A null verifier leaves the client's own verifier in place.
     */
    static SSLSocketFactory sslSocketFactory;
    static X509TrustManager trustManager;
    static HostnameVerifier hostnameVerifier;

    /**
     * Stored by setConfig and returned by the getters; nothing else in this class reads them.
     */
    private static String[] connectPaths = new String[]{"common/connect.do"};
    private static String[] loginPaths = new String[]{"login/userLogin.do"};
    /**
     * When false, sid lookup reads cookies instead of the stored sids, and buildRequestBody builds
     * no head envelope.
     */
    private static boolean enabled = true;
    /**
     * Default sid slots, used for a blank channel or the local appChannel. The maps below hold the
     * same three tiers for other channels.
     */
    private static String gatewaySid = null;
    private static String sessionSid = null;
    private static String loginSid = null;
    private static String appChannel = null;
    private static HashMap<String, String> gatewaySidsByChannel = new HashMap<String, String>();
    private static HashMap<String, String> sessionSidsByChannel = new HashMap<String, String>();
    private static HashMap<String, String> loginSidsByChannel = new HashMap<String, String>();
    /**
     * Shared client for posts and getRequest. setTimeouts replaces it, so a reference obtained
     * from getClient goes stale after a timeout change.
     */
    private static AsyncHttpClient httpClient = createClient(20000, 20000, 30000, null);
    /**
     * Supplies the head fields. Without it, buildRequestBody sends the possibly encrypted body
     * alone, with no envelope.
     */
    private static OnHeadParamsInitListener headParamsListener = null;

    public interface CeateSessionLinstener {
        void onFinish(boolean isSuccess, String errCode, String msg);
    }

    public interface CheckCodeDownLoadCallback {
        void onSuccess(String url, Bitmap bitmap);

        void onFailure(String url, int errCode, String errMsg);
    }

    public interface EncryptDelegate {

        String getEncryptString(String originalString, String sid);
    }

    public interface OnHeadParamsInitListener {

        Map<String, Object> onAddHeadParams();
    }

    /**
     * Chooses the H_UPS_SID for a channel. For a non-local channel the login sid beats the session
     * sid, but a non-blank gateway sid then replaces either one. With login "L" and gateway "G"
     * stored for channel "X", the result is "G". If the channel has none of these, or is blank or
     * local, the defaults are tried in the order login, session, gateway. When disabled, the value
     * of the last cookie with a non-null value is returned. A null result becomes "".
     */
    public synchronized static String getSidForChannel(String channelID) {
        String sid = "";
        if (isEnabled()) {
            boolean haveChannel = false;
            if (!StringUtil.isBlank(channelID) && !channelID.equals(appChannel)) {
                if (loginSidsByChannel != null && !StringUtil.isBlank(loginSidsByChannel.get(channelID))) {
                    haveChannel = true;
                    sid = loginSidsByChannel.get(channelID);
                    Logs.i("APPRestIpv6Client",
                            String.format("渠道[%s]:使用登录的sid->%s", channelID, sid));
                } else if (sessionSidsByChannel != null && !StringUtil.isBlank(sessionSidsByChannel.get(channelID))) {
                    haveChannel = true;
                    sid = sessionSidsByChannel.get(channelID);
                    Logs.i("APPRestIpv6Client",
                            String.format("渠道[%s]:使用创建会话后的sid->%s", channelID, sid));
                }
                if (gatewaySidsByChannel != null && !StringUtil.isBlank(gatewaySidsByChannel.get(channelID))) {
                    haveChannel = true;
                    sid = gatewaySidsByChannel.get(channelID);
                    Logs.i("APPRestIpv6Client",
                            String.format("渠道[%s]:网关的sid->%s", channelID, sid));
                }
            }
            if (!haveChannel) {
                if (!StringUtil.isBlank(loginSid)) {
                    sid = loginSid;
                    Logs.i("APPRestIpv6Client",
                            String.format("渠道[%s]-默认-:使用登录的sid->%s", channelID, sid));
                } else if (!StringUtil.isBlank(sessionSid)) {
                    sid = sessionSid;
                    Logs.i("APPRestIpv6Client",
                            String.format("渠道[%s]-默认-:使用创建会话后的sid->%s", channelID, sid));
                } else {
                    sid = gatewaySid;
                    Logs.i("APPRestIpv6Client",
                            String.format("渠道[%s]-默认-:网关的sid->%s", channelID, sid));
                }
            }
        } else {
            List<Cookie> cookies = getCookies();
            if (cookies != null) {
                for (Cookie cookie : cookies) {
                    String cookieValue = cookie.value();
                    if (cookieValue != null) {
                        sid = cookieValue;
                    }
                }
            }
        }
        return sid == null ? "" : sid;
    }

    public synchronized static boolean isEnabled() {
        return enabled;
    }

    public static String[] getLoginPaths() {
        return loginPaths;
    }

    /**
     * Rebuilds the shared client with the new timeouts and passes on the old cookie store, so
     * stored cookies survive. TLS settings are not copied, but every post reapplies them before
     * sending.
     */
    public static void setTimeouts(int connectTimeout, int socketTimeout,
                                   int responseTimeout) {
        if (httpClient == null) {
            httpClient = createClient(connectTimeout, socketTimeout,
                    responseTimeout, null);
        } else {
            httpClient = createClient(connectTimeout, socketTimeout,
                    responseTimeout, httpClient.getCookieStore());
        }
    }

    /**
     * A null params object sends an empty body with JSON content type. buildRequestBody then fills
     * that body from the common params listener.
     */
    public static void postWithParams(
            String url, YTRequestParams params,
            ResponseHandlerInterface responseHandler, String appChannel) {
        String contentType = "application/json";
        String paramsString = "";
        if (params != null) {
            contentType = params.getContentType();
            paramsString = params.getParamsString();
        }
        postWithContentType(url, paramsString, contentType,
                responseHandler, appChannel);
    }

    public static void postJson(String url, String paramsJsonString,
                                ResponseHandlerInterface responseHandler, String appChannel) {
        postWithContentType(url, paramsJsonString, "application/json",
                responseHandler, appChannel);
    }

    /**
     * Under SM_V2, when a handshake is due, the request is sent later from the handshake callback
     * rather than before this method returns.
     */
    public static void postWithContentType(
            String url, String paramsString, String contentType,
            ResponseHandlerInterface responseHandler, String appChannel) {
        Logs.i("APPRestIpv6Client", "请求地址：" + url
        );
        EncryptionAlgorithmActionListener listener = new EncryptionAlgorithmActionListener() {

            @Override
            public void action(String url, String paramsString, String contentType, ResponseHandlerInterface responseHandler) {
                // TLS settings are reapplied to the shared client on every send, so changes made
                // through setSslSocketFactory or setHostnameVerifier take effect on the next
                // request.
                if (sslSocketFactory != null && trustManager != null) {
                    httpClient.setSslSocketFactory(sslSocketFactory, trustManager);
                } else {
                    httpClient.setSslSocketFactory(DefaultSSLFactory.getSslSocketFactory(), DefaultSSLFactory.trustManager);
                }
                if (hostnameVerifier != null) {
                    httpClient.setHostnameVerifier(hostnameVerifier);
                }
                httpClient.post(url, paramsString, contentType, responseHandler);
            }
        };
        prepareRequest(url, paramsString, contentType, responseHandler,
                appChannel, listener);

    }

    public static void setEncryptDelegate(EncryptDelegate encryptDelegate) {
        APPRestIpv6Client.encryptDelegate = encryptDelegate;
    }

    public synchronized static void setProtocolVersion(String version) {
        APPRestIpv6Client.protocolVersion = version;
    }

    /**
     * The appChannel set here decides which sids count as the local channel's defaults in every
     * put, get and clear method.
     */
    public synchronized static void setConfig(String localAppChannel, String[] loginPaths,
                                              String[] connectPaths, boolean enabled) {
        APPRestIpv6Client.appChannel = localAppChannel;
        APPRestIpv6Client.enabled = enabled;
        APPRestIpv6Client.loginPaths = loginPaths;
        APPRestIpv6Client.connectPaths = connectPaths;
    }

    /**
     * Reads the channel from the application config, so the application instance must already
     * exist.
     */
    public synchronized static void setConfigFromApp(String[] loginPaths,
                                                     String[] connectPaths, boolean enabled) {
        String localAppChannel = YTBaseApplication.getInstance().getConfig().getAppChannel();
        setConfig(localAppChannel, loginPaths, connectPaths, enabled);
    }

    public synchronized static void setEnabled(boolean isEnabled) {
        APPRestIpv6Client.enabled = isEnabled;
    }

    public static void setHeadParamsListener(
            OnHeadParamsInitListener listener) {
        APPRestIpv6Client.headParamsListener = listener;
    }

    public static void setHostnameVerifier(
            HostnameVerifier hostnameVerifier) {
        APPRestIpv6Client.hostnameVerifier = hostnameVerifier;
    }

    public static void setSslSocketFactory(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
        APPRestIpv6Client.sslSocketFactory = sslSocketFactory;
        APPRestIpv6Client.trustManager = trustManager;
    }

    /**
     * Returns the login sid only, with no fallback to session or gateway sids. A non-local channel
     * gets its own login sid, otherwise the default login sid, otherwise "". When disabled it
     * returns "".
     */
    static synchronized String getLoginSid(String channelID) {
        String sid = "";
        if (isEnabled()) {
            boolean haveChannel = false;
            if (!StringUtil.isBlank(channelID) && !channelID.equals(appChannel)) {
                if (loginSidsByChannel != null && !StringUtil.isBlank(loginSidsByChannel.get(channelID))) {
                    haveChannel = true;
                    sid = loginSidsByChannel.get(channelID);
                    Logs.i("APPRestIpv6Client",
                            String.format("渠道[%s]:获取登录的sid->%s", channelID, sid));
                }
            }
            if (!haveChannel) {
                if (!StringUtil.isBlank(loginSid)) {
                    sid = loginSid;
                    Logs.i("APPRestIpv6Client",
                            String.format("渠道[%s]-默认-:获取登录的sid->%s", channelID, sid));
                }
            }
        }
        return sid == null ? "" : sid;
    }

    /**
     * A blank or local channel writes the default slot; any other channel goes into the map, which
     * is created on demand. setSessionSid calls this, so every session or login sid also becomes
     * the gateway sid.
     */
    static synchronized void putGatewaySid(String sid, String channelID) {
        if (StringUtil.isBlank(channelID) || channelID.equals(appChannel)) {
            gatewaySid = sid;
        } else {
            if (gatewaySidsByChannel == null) {
                gatewaySidsByChannel = new HashMap<String, String>();
            }
            gatewaySidsByChannel.put(channelID, sid);
        }
    }

    /**
     * Performs the actual HTTP call once prepareRequest has the final body. The post and get paths
     * each supply their own implementation.
     */
    static interface EncryptionAlgorithmActionListener {
        public void action(String url, String paramsString, String contentType, ResponseHandlerInterface responseHandler);
    }

    // appChannel also serves as the fallback sid used when encrypting the body
    private static void prepareRequest(final String url, String paramsString, final String contentType,
                                       final ResponseHandlerInterface responseHandler, String appChannel,
                                       final EncryptionAlgorithmActionListener listener) {

        // A channel carried by an AppGatewayBaseResponseHandler takes priority. Otherwise the
        // configured local channel is used, and the value stays null if neither exists.
        String actualChannel = responseHandler != null && responseHandler instanceof AppGatewayBaseResponseHandler
                ? ((AppGatewayBaseResponseHandler) responseHandler).getChannel()
                : null;
        if (StringUtil.isBlank(actualChannel) && APPRestIpv6Client.appChannel != null) {
            actualChannel = APPRestIpv6Client.appChannel;
        }

        // In this method the unqualified appChannel is the parameter, while
        // APPRestIpv6Client.appChannel is the static local channel.
        if (SM_V2_VERSION.equals(protocolVersion)) {
            // The handshake session id is used as the sid; if it is blank, the passed appChannel
            // is used instead.
            String tempSid = StringUtil.isBlank(HandshakeManager.getSessionId()) ? appChannel : HandshakeManager.getSessionId();
            // When a refresh is due, the request waits for the handshake. onFinish ignores the
            // success flag and re-reads the session id, so the body is built and sent however the
            // handshake ended.
            if (HandshakeManager.needsRefresh()) {

                String channel = StringUtil.isBlank(actualChannel) ? APPRestIpv6Client.appChannel : actualChannel;
                HandshakeManager.getInstance().requestHandshake(ZjnxApp.getContext(), channel,
                        new HandshakeManager.IHandshakeListener() {

                            @Override
                            public void onFinish(boolean success, String code, String msg) {
                                String sid = StringUtil.isBlank(HandshakeManager.getSessionId()) ? appChannel : HandshakeManager.getSessionId();
                                // The handler is tagged with the sid used for this body before the
                                // request goes out.
                                if (responseHandler != null && responseHandler instanceof AppGatewayBaseResponseHandler) {
                                    ((AppGatewayBaseResponseHandler) responseHandler).setRequestTag(sid);
                                }
                                String stringRequestParams = buildRequestBody(paramsString, sid, channel, responseHandler);

                                listener.action(url, stringRequestParams, contentType, responseHandler);
                            }
                        });
            } else {
                // No handshake is needed, so the sid read above is used at once and the request is
                // sent synchronously.
                if (responseHandler != null && responseHandler instanceof AppGatewayBaseResponseHandler) {
                    ((AppGatewayBaseResponseHandler) responseHandler).setRequestTag(tempSid);
                }
                String stringRequestParams = buildRequestBody(paramsString, tempSid, actualChannel, responseHandler);
                listener.action(url, stringRequestParams, contentType, responseHandler);
            }

        } else {
            // Outside SM_V2 the caller's appChannel is passed as the encryption sid for the body.
            String stringRequestParams = buildRequestBody(paramsString, appChannel, actualChannel, responseHandler);
            listener.action(url, stringRequestParams, contentType, responseHandler);

        }

    }

    /**
     * Takes the same defaults as postWithParams when params is null.
     */
    public static void getWithParams(String url,
                                     YTRequestParams params, ResponseHandlerInterface responseHandler,
                                     String appChannel) {
        String contentType = "application/json";
        String paramsString = "";
        if (params != null) {
            contentType = params.getContentType();
            paramsString = params.getParamsString();
        }
        getWithContentType(url, paramsString, contentType, responseHandler,
                appChannel);
    }

    public static void getJson(String url, String paramsJsonString,
                               ResponseHandlerInterface responseHandler, String appChannel) {
        getWithContentType(url, paramsJsonString, "application/json",
                responseHandler, appChannel);
    }

    /**
     * Runs the same preparation as the posts, including any handshake and the expected-sid update
     * on the handler.
     */
    public static void getWithContentType(
            final String url, final String paramsString, final String contentType,
            final ResponseHandlerInterface responseHandler, String appChannel) {
        Logs.i("APPRestIpv6Client", "请求地址：" + url
        );
        EncryptionAlgorithmActionListener listener = new EncryptionAlgorithmActionListener() {

            @Override
            public void action(String url, String paramsString, String contentType, ResponseHandlerInterface responseHandler) {
                // A new client is built for every call with fixed timeouts and no shared cookie
                // store. setTimeouts and the stored cookies have no effect on it. A GET carries no
                // body, so the prepared params are not sent.
                AsyncHttpClient client = createClient(20000, 20000, 30000, null);
                if (sslSocketFactory != null && trustManager != null) {
                    client.setSslSocketFactory(sslSocketFactory, trustManager);
                } else {
                    client.setSslSocketFactory(DefaultSSLFactory.getSslSocketFactory(), DefaultSSLFactory.trustManager);
                }
                if (hostnameVerifier != null) {
                    client.setHostnameVerifier(hostnameVerifier);
                }
                client.get(url, responseHandler);
            }
        };
        prepareRequest(url, paramsString, contentType, responseHandler,
                appChannel, listener);

    }

    /**
     * Every client gets the same user-agent header, charset and disabled logging. A null cookie
     * store selects the constructor without one.
     */
    private static AsyncHttpClient createClient(int connectTimeout,
                                                int socketTimeout, int responseTimeout, YTCookieStore cookieStore) {
        AsyncHttpClient client = null;
        if (cookieStore == null) {
            client = new AsyncHttpClient(connectTimeout, socketTimeout,
                    responseTimeout);
        } else {
            client = new AsyncHttpClient(connectTimeout, socketTimeout,
                    responseTimeout,
                    cookieStore);
        }
        client.addHeader("user-agent", "android");
        client.setCharset("utf-8");
        client.setLoggingEnabled(false);
        return client;
    }

    /**
     * Builds the final body. A blank paramsString is replaced by the common params from
     * YTBaseRequestParams, or by "{}" when there is no listener, the map is empty or the
     * conversion fails. That "{}" is returned at once, without envelope or encryption.
     */
    private static String buildRequestBody(String paramsString, String sid, String actualChannel,
                                           ResponseHandlerInterface responseHandler) {
        if (StringUtil.isBlank(paramsString)) {
            YTBaseRequestParams.OnParamsInitListener listener = YTBaseRequestParams.getParamsInitListener();
            if (listener == null) {
                return "{}";
            }
            Map<String, Object> params = listener.onAddCommonParams();
            if (params != null && params.size() > 0) {
                try {
                    paramsString = new JSONObject(params).toString();
                } catch (Exception e) {
                    paramsString = null;
                    Logs.e("Exception", e.getMessage(), e);
                }
                if (StringUtil.isBlank(paramsString)) {
                    return "{}";
                }
            } else {
                return "{}";
            }
        }
        // Head params are added only when the client is enabled and a listener is set. The map the
        // listener returns is modified in place below.
        Map<String, Object> headParams = null;
        if (isEnabled() && (headParamsListener != null)) {
            headParams = headParamsListener.onAddHeadParams();
        }
        if (headParams != null) {

            if (!StringUtil.isBlank(actualChannel)) {
                headParams.put("H_CHNL_ID", actualChannel);
            }
            // The head sid is the channel's own sid from getSidForChannel, which can differ from
            // the encryption sid. The handler records it as the expected sid.
            String upsSid = getSidForChannel(actualChannel);
            headParams.put("H_UPS_SID", upsSid);
            if (responseHandler != null && responseHandler instanceof AppGatewayBaseResponseHandler) {
                ((AppGatewayBaseResponseHandler) responseHandler).setExpectedSid(upsSid);
            }

            JSONObject paramsJson = new JSONObject();
            try {
                try {
                    paramsJson.put(headKey, new JSONObject(headParams));
                } catch (JSONException e) {
                    Logs.e("JSONException", e.getMessage(), e);
                    paramsJson.put(headKey, "{}");
                }

                // Encrypted output differs from its input and goes in as a string. Text that comes
                // back unchanged, such as {"a":1} with no delegate, is parsed back so the body
                // nests as a real JSON object or array. Any other text is kept as a string.
                String encryptString = encryptIfNeeded(paramsString, sid);
                if (StringUtil.isBlank(encryptString)) {
                    paramsJson.put(bodyKey, "{}");
                } else if (!encryptString.equals(paramsString)) {
                    paramsJson.put(bodyKey, encryptString);
                } else {

                    if (paramsString.startsWith("[")) {
                        paramsJson.put(bodyKey, new JSONArray(paramsString));
                    } else if (paramsString.startsWith("{")) {
                        paramsJson.put(bodyKey, new JSONObject(paramsString));
                    } else {
                        paramsJson.put(bodyKey, paramsString);
                    }
                }
            } catch (JSONException e) {
                Logs.e("JSONException", e.getMessage(), e);
            }
            paramsString = paramsJson.toString();
        } else {

            // Without head params the body is sent as is or encrypted, with no envelope.
            paramsString = encryptIfNeeded(paramsString, sid);
        }

        Logs.i("APPRestIpv6Client", "接口上送报文：" + paramsString
        );
        return paramsString;
    }

    /**
     * A blank or local channel clears the default login and session sids; any other channel loses
     * only its map entries. Gateway sids are kept, so getSidForChannel falls back to them
     * afterwards.
     */
    static synchronized void clearSession(String channelID) {
        try {
            if (StringUtil.isBlank(channelID) || channelID.equals(appChannel)) {
                loginSid = null;
                sessionSid = null;
            } else {
                if (loginSidsByChannel != null && loginSidsByChannel.containsKey(channelID)) {
                    loginSidsByChannel.remove(channelID);
                }
                if (sessionSidsByChannel != null && sessionSidsByChannel.containsKey(channelID)) {
                    sessionSidsByChannel.remove(channelID);
                }
            }
        } catch (Exception e) {
            Logs.e("Exception", e.getMessage(), e);
        }
    }

    /**
     * Writes the session tier and then the gateway tier for the same channel.
     */
    static synchronized void setSessionSid(String sid, String channelID) {
        if (StringUtil.isBlank(channelID) || channelID.equals(appChannel)) {
            sessionSid = sid;
        } else {
            if (sessionSidsByChannel == null) {
                sessionSidsByChannel = new HashMap<String, String>();
            }
            sessionSidsByChannel.put(channelID, sid);
        }
        putGatewaySid(sid, channelID);
    }

    /**
     * The login sid cascades: setLoginSid("L", "X") for a non-local channel "X" stores "L" as its
     * login, session and gateway sid.
     */
    static synchronized void setLoginSid(String sid, String channelID) {
        if (StringUtil.isBlank(channelID) || channelID.equals(appChannel)) {
            loginSid = sid;
        } else {
            if (loginSidsByChannel == null) {
                loginSidsByChannel = new HashMap<String, String>();
            }
            loginSidsByChannel.put(channelID, sid);
        }
        setSessionSid(sid, channelID);
    }

    /**
     * Cancels only requests on the shared client. The clients built per call in getWithContentType
     * are not reached.
     */
    public static void cancelRequests(Context context) {
        AsyncHttpClient client = getClient();
        client.cancelAllRequests();
    }

    /**
     * Gateway sids are kept, so after this call the default sid resolves to the gateway sid.
     * Cookies on the shared client are cleared too.
     */
    public synchronized static void clearAllSessions() {
        loginSid = null;
        sessionSid = null;
        if (loginSidsByChannel != null) {
            loginSidsByChannel.clear();
        }
        if (sessionSidsByChannel != null) {
            sessionSidsByChannel.clear();
        }
        clearCookies();
    }

    /**
     * The cookie store belongs to the current shared client; setTimeouts carries it over to the
     * replacement.
     */
    public static void clearCookies() {
        AsyncHttpClient client = getClient();
        YTCookieStore cookieStore = client.getCookieStore();
        if (cookieStore != null) {
            cookieStore.clear();
        }
    }

    /**
     * Posts a null body, which buildRequestBody fills from the common params. Setting the
     * handler's channel makes prepareRequest use this appChannel for the head and any handshake.
     * An empty URL does nothing and the listener is never called. Success reports code "1".
     */
    public static void createSession(String appChannel, String createSessionUrl, final CeateSessionLinstener listener) {
        if (!StringUtil.isEmpty(createSessionUrl)) {
            postJson(createSessionUrl, null,
                    new APPIpv6ResponseHandler<YTBaseVo>(YTBaseVo.class, appChannel) {
                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            listener.onFinish(false, errorCode, errorMsg);
                        }

                        @Override
                        public void onSuccess(YTBaseVo vo) {
                            listener.onFinish(true, "1", "success");
                        }
                    }.setChannel(appChannel), appChannel);
        }
    }

    /**
     * Returns "" for empty input and the input unchanged when no delegate is set or the sid is
     * empty. Otherwise it returns the delegate's result.
     */
    private static String encryptIfNeeded(String src, String sid) {
        String encryptStr = "";
        if (StringUtil.isEmpty(src)) {
            encryptStr = "";
        } else if (encryptDelegate == null) {
            encryptStr = src;
        } else if (StringUtil.isEmpty(sid)) {
            encryptStr = src;
        } else {
            encryptStr = encryptDelegate.getEncryptString(src, sid);
        }
        return encryptStr;
    }

    /**
     * A response that BitmapFactory cannot decode is reported through onFailure with code -1, the
     * same as a transport failure.
     */
    public static void downloadCheckCode(final String url, final CheckCodeDownLoadCallback callback) {
        postJson(url, "", new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Headers headers, byte[] responseBody,
                                  Throwable error) {
                callback.onFailure(url, -1, "验证码下载失败");
            }

            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
                if (bitmap != null) {
                    callback.onSuccess(url, bitmap);
                } else {
                    callback.onFailure(url, -1, "验证码下载失败");
                }
            }
        }, null);
    }

    /**
     * Bypasses prepareRequest, so there is no envelope, encryption, handshake or sid. Params are
     * appended raw as a query string: url "a/b" with params "x=1" requests "a/b?x=1". Only the
     * base url is logged.
     */
    public static void getRequest(String url, YTRequestParams para,
                                  ResponseHandlerInterface responseHandler) {
        StringBuilder url_buffer = new StringBuilder();
        url_buffer.append(url);
        if (para != null) {
            String param_str = para.getParamsString();
            if (param_str != null && !"".equals(param_str)) {
                url_buffer.append("?");
                url_buffer.append(param_str);
            }
        }
        if (sslSocketFactory != null && trustManager != null) {
            httpClient.setSslSocketFactory(sslSocketFactory, trustManager);
        } else {
            httpClient.setSslSocketFactory(DefaultSSLFactory.getSslSocketFactory(), DefaultSSLFactory.trustManager);
        }
        if (hostnameVerifier != null) {
            httpClient.setHostnameVerifier(hostnameVerifier);
        }
        Logs.i("APPRestIpv6Client", "请求地址：" + url
        );
        httpClient.get(url_buffer.toString(), responseHandler);
    }

    public static AsyncHttpClient getClient() {
        return httpClient;
    }

    /**
     * Returns null when the shared client has no cookie store.
     */
    public static List<Cookie> getCookies() {
        AsyncHttpClient client = getClient();
        YTCookieStore cookieStore = client.getCookieStore();
        return cookieStore != null ? cookieStore.getCookies() : null;
    }

    public static String[] getConnectPaths() {
        return connectPaths;
    }

    public static String getProtocolVersion() {
        return protocolVersion;
    }

    /**
     * Resolves the default channel's sid; the null channel skips the per-channel maps.
     */
    public synchronized static String getSid() {
        return getSidForChannel(null);
    }
}
