/*
 * Keeps one process-wide handshake state (token, session id, expiry in seconds and handshake time)
 * in static fields. requestHandshake sends a GET to the handshake endpoint and, on success, stores
 * the server clock offset, the expiry, the token and the local time. needsRefresh uses these to
 * decide whether to handshake again. reset is called from the gateway response parser when the
 * signing key reply arrives, and it forces a refresh.
 */
package com.brinevik.mbank.sdk.ipv6test;

import android.content.Context;

import com.brinevik.mobile.component.logging.Logs;
import com.brinevik.mobile.framework.utils.StringUtil;
import com.brinevik.mobile.network.ServiceUrlManager;
import com.brinevik.mobile.network.SysDateManager;
import com.brinevik.mobile.network.entity.HandshakeVo;

import javax.net.ssl.HostnameVerifier;

/**
 * 连接管理
 */
public class HandshakeManager {
    private static String token;//连接令牌
    private static String sessionId;
    /**
     * A value of 0 always makes needsRefresh return true.
     */
    private static long expirySeconds = 0;//有效时间，单位秒
    private static long handshakeTime = 0;//请求时间，单位毫秒

    private HandshakeManager() {

    }

    /**
     * Created lazily; it is needed only to call requestHandshake.
     */
    private static HandshakeManager instance = null;

    /**
     * 重置数据，以便再次获取令牌
     */
    static void reset() {
        // handshakeTime is left as it is, but an expiry of 0 is enough to force a refresh.
        token = null;
        sessionId = null;
        expirySeconds = 0;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static HandshakeManager getInstance() {
        if (instance == null) {
            synchronized (HandshakeManager.class) {
                if (instance == null) {
                    instance = new HandshakeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取连接令牌
     */
    public static String getToken() {
        return token;
    }

    /**
     * 令牌是否过期需要重新获取
     *
     * @return true 需要重新获取
     */
    public static boolean needsRefresh() {
        //提前30秒开始刷新
        long refreshAhead = 30000;
        // For example, a 300 s expiry gives 300000 ms, so a refresh starts once elapsed time plus
        // 30000 reaches 300000, that is after 270 s. Any expiry under 30 s always asks for a
        // refresh.
        return StringUtil.isBlank(sessionId)
                || StringUtil.isBlank(token)
                || (expirySeconds * 1000) < refreshAhead
                || (System.currentTimeMillis() - handshakeTime + refreshAhead) >= (expirySeconds * 1000);
    }


    public interface IHandshakeListener {
        /**
         * @param successful true 成功获取到连接
         * @param status     error code
         * @param message    error message
         */
        void onFinish(boolean successful, String status, String message);
    }

    /**
     * 获取动态密钥
     *
     * @param context  app动态密钥
     * @param chnlId   渠道标识
     * @param listener 请求结果
     */
    public void requestHandshake(Context context, String chnlId, final IHandshakeListener listener) {

        AsyncHttpClient client;
        // Reuses the HTTP client underneath APPRestIpv6Client when one exists; otherwise a
        // standalone client is built.
        if (APPRestIpv6Client.getClient() != null && APPRestIpv6Client.getClient().getHttpClient() != null) {
            client = new AsyncHttpClient(5000, 10000, 10000, APPRestIpv6Client.getClient().getHttpClient());
        } else {
            client = new AsyncHttpClient(5000, 10000, 10000);
        }
        client.addHeader("user-agent", "android");
        client.setCharset("utf-8");
        client.setKeepAlive(false);
        StringBuilder url = new StringBuilder();
        url.append(ServiceUrlManager.getServiceAbsUrl("common/handshake.do"));
        url.append("?").append("secret=").append(context).
                append("&chnlId=").append(chnlId);
        // The client's SSL factory is used only when both it and its trust manager are set;
        // otherwise the default pair is used.
        if (APPRestIpv6Client.sslSocketFactory != null && APPRestIpv6Client.trustManager != null) {
            client.setSslSocketFactory(APPRestIpv6Client.sslSocketFactory, APPRestIpv6Client.trustManager);
        } else {
            client.setSslSocketFactory(DefaultSSLFactory.getSocketFactory(), DefaultSSLFactory.trustManager);
        }
        HostnameVerifier hostnameVerifier = APPRestIpv6Client.hostnameVerifier;
        // The verifier is applied only when one is configured; otherwise the client's default
        // stays in place.
        if (hostnameVerifier != null) {
            client.setHostnameVerifier(hostnameVerifier);
        }

        String requestUrl = url.toString();
        Logs.i("APPRestIpv6Client", "请求地址：" + requestUrl);
        client.get(requestUrl, new APPIpv6ResponseHandler<HandshakeVo>(HandshakeVo.class) {
            @Override
            public void onFailure(String code, String message) {
                // Failure codes and messages are passed through unchanged to the listener, if one
                // is given.
                if (null != listener)
                    listener.onFinish(false, code, message);
            }

            @Override
            public void onSuccess(HandshakeVo handshakeVO) {
                //获取服务器时间，计算时间差
                long serverTime = -1;
                String currTime = handshakeVO.getTIMESTAMP();
                try {
                    // A timestamp that cannot be parsed leaves serverTime at -1, so the stored
                    // offset is not changed.
                    serverTime = Long.parseLong(currTime);
                } catch (NumberFormatException e) {
                    Logs.e("Exception", e.getMessage(), e);
                }
                if (serverTime > 0) {
                    StringBuffer offsetBuffer = new StringBuffer();
                    // The offset is server time minus local time in milliseconds, stored as text.
                    // For example, server 1000500 and local 1000000 give "500".
                    offsetBuffer.append(serverTime - System.currentTimeMillis());
                    if (offsetBuffer.length() > 0) {
                        SysDateManager.H_TIME_OFFSET = offsetBuffer.toString();
                    }
                }

                //获取重新获取有效期
                expirySeconds = 0;
                try {
                    expirySeconds = Long.parseLong(handshakeVO.getExpiry());
                } catch (Exception e) {
                    Logs.e("Exception", e.getMessage(), e);
                }

                token = handshakeVO.getToken();
                sessionId = null;
                // Marks the start of the validity window that needsRefresh measures against.
                handshakeTime = System.currentTimeMillis();
                Logs.d("HandshakeManager", "有效期：" + expirySeconds);
                Logs.d("HandshakeManager", "有令牌：" + token);

                if (null != listener) {
                    // Success is reported with status "1" and message "success".
                    listener.onFinish(true, "1", "success");
                }
            }
        });
    }


}
