/*
 * Parses text replies from the app gateway that come as a JSON object with a head part and a body
 * part. The head's status and message are read, and the session ids kept by APPRestIpv6Client for
 * this handler's channel are updated. The body is returned only when the status equals the success
 * status of the shared result manager. Subclasses implement onStatusFailure and
 * parsingDataFailure, and a true result from either marks the returned ParsingData as failed. The
 * channel and the expected sid must be set before the reply is parsed, because parseResponse reads
 * both for session bookkeeping.
 */
package com.brinevik.mbank.sdk.ipv6test;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.brinevik.http.TextHttpResponseHandler;
import com.brinevik.mobile.component.logging.Logs;
import com.brinevik.mobile.framework.utils.StringUtil;
import com.brinevik.mobile.network.http.OnSuccessException;

import java.net.URI;

/**
 * app网关 接口返回 基础类
 */
public abstract class AppGatewayBaseResponseHandler<T> extends TextHttpResponseHandler {

    /**
     * Compared with the stored login sid in parseResponse to tell whether this request was sent
     * under the current login.
     */
    private String expectedSid;//当前请求期望的sessionId

    /**
     * Static, so it is shared by every handler; its success status is the one string that lets the
     * body through.
     */
    protected static APPIpv6ResponseHandler.ServiceResultManager serviceResultManager = new DefaultServiceResultManager();

    protected String requestTag = null;

    /**
     * Passed to every APPRestIpv6Client session call; it stays null unless setChannel is called.
     */
    private String channel;//调用方向AppGatewayBaseResponseHandler内部提供，用于区分调用接口所使用的通道

    /**
     * Taken when the handler is built, so an analytics duration runs from construction to the
     * post, e.g. built at 1000 ms and posted at 1350 ms gives 350.
     */
    private final long startTime = System.currentTimeMillis();
    /**
     * One static listener serves all handlers; while it is null, analyticsPost does nothing.
     */
    private static AnalyticsPostListener analyticsListener;

    public AppGatewayBaseResponseHandler() {
        this("UTF-8");
    }

    public AppGatewayBaseResponseHandler(String charset) {
        super(charset);
    }

    /**
     * 判断返回码是否表示成功
     *
     * @param status
     * @return
     */
    private boolean isSuccessStatus(String status) {
        // Null-safe; it is used only to decide whether a login path may store its sid.
        return serviceResultManager != null
                && serviceResultManager.getSuccessStatus() != null
                && serviceResultManager.getSuccessStatus().equals(status);
    }

    public interface AnalyticsPostListener {
        /**
         * 自定义实现，用于打点上报当前接口调用及其相关信息
         *
         * @param tag  事件id
         * @param duration  毫秒，接口的耗时时长
         * @param addr  接口地址
         */
        void onAnalytics(String tag, long duration, String addr);
    }

    public static void setAnalyticsPostListener(AnalyticsPostListener listener) {
        AppGatewayBaseResponseHandler.analyticsListener = listener;
    }

    protected void analyticsPost(String tag) {
        if (analyticsListener != null) {
            URI uri = getRequestURI();
            // Reported as an empty address when the request URI is not available.
            String addr = "";
            if (uri != null)
                addr = uri.toString();

            analyticsListener.onAnalytics(tag, System.currentTimeMillis() - startTime, addr);
        }
    }

    /**
     * 设置当前请求期望的sessionid
     * @param sid
     */
    void setExpectedSid(String sid) {
        this.expectedSid = sid;
    }

    /**
     * 设置请求唯一标识
     */
    public void setRequestTag(String tag) {
        requestTag = tag;
    }

    /**
     * 解析响应返回的数据
     *
     * @param content 待解析的字符串
     * @return ParsingData
     */
    synchronized protected ParsingData parseResponse(String content) {
        // Starts out holding the raw text, so every early exit returns the unparsed reply with an
        // empty status and failed set to false.
        ParsingData data = new ParsingData(content);
        String status = "";
        String message = "";
        URI requestURI = getRequestURI();//请求的地址
        String pathString = "";
        if (requestURI != null) {
            // The path is used both for the log line and for matching against the login and
            // connect paths.
            pathString = requestURI.getPath();
        }
        Logs.d("APPRestIpv6Client", "接口返回:" + pathString + "\n" + content);
        // When the client is disabled, parsing is skipped entirely and no session state changes.
        if (!APPRestIpv6Client.isEnabled()) {
            return data;
        }
        try {
            JsonParser parser = new JsonParser();
            // Non-object JSON makes getAsJsonObject throw IllegalStateException, which is reported
            // below as -801.
            JsonObject jsonObject = parser.parse(content).getAsJsonObject();

            // If either key is missing, or the head is not an object, no status check runs and the
            // raw text comes back marked as not failed.
            if (jsonObject.has(APPRestIpv6Client.headKey) && jsonObject.has(APPRestIpv6Client.bodyKey)) {
                JsonElement headElement = jsonObject.get(APPRestIpv6Client.headKey);
                JsonElement bodyElement = jsonObject.get(APPRestIpv6Client.bodyKey);
                if (headElement.isJsonObject()) {
                    JsonObject headObject = headElement.getAsJsonObject();
                    if (headObject.has("H_STATUS")) {
                        JsonElement elem = headObject.get("H_STATUS");
                        // A JSON null here counts as an empty status, which only matches a success
                        // status that is also empty.
                        if (elem.isJsonNull()) {
                            status = "";
                        } else {
                            status = elem.getAsString();
                        }
                        data.status = status;
                    }
                    if (headObject.has("H_MSG")) {
                        JsonElement elem = headObject.get("H_MSG");
                        if (elem.isJsonNull()) {
                            message = "";
                        } else {
                            message = elem.getAsString();
                        }
                        data.message = message;
                    }
                    // Sid handling needs a path, because which store receives the sid depends on
                    // matching that path.
                    if (!StringUtil.isBlank(pathString) && headObject.has("H_UPS_SID")) {
                        JsonElement elem = headObject.get("H_UPS_SID");
                        String sid;
                        if (elem.isJsonNull()) {
                            sid = "";
                        } else {
                            sid = elem.getAsString();//每次请求成功后记录最后一次的sid，后续请求使用
                        }
                        //校验：登录状态只会被登录接口更新
                        //当前请求对应的登录态与期望的不一致时，清除本地的登录态
                        String loginSid = APPRestIpv6Client.getLoginSid(channel);
                        if (!StringUtil.isEmpty(loginSid)) {
                            // The session is cleared only when this request carried the current
                            // login sid and the server answered with a different one. For example,
                            // with a stored "A", expected "A" and returned "B", it is cleared;
                            // with an expected "C", this older request is ignored.
                            if (loginSid.equals(expectedSid) && !loginSid.equals(sid)) {
                                APPRestIpv6Client.clearSession(channel);
                            }
                        }

                        String[] loginPaths = APPRestIpv6Client.getLoginPaths();
                        boolean isLoginSid = false;//登录接口以返回码为成功标准
                        // A sid is stored as the login sid only when the status is success. The
                        // match is a substring match and the first matching path wins.
                        if (loginPaths != null && isSuccessStatus(status)) {
                            for (String loginPath : loginPaths) {
                                if (pathString.contains(loginPath)) {
                                    APPRestIpv6Client.setLoginSid(sid,channel);
                                    isLoginSid = true;
                                    break;
                                }
                            }
                        }

                        boolean isSessionSid = false;
                        // Connect paths are checked only when the path did not already match a
                        // login path.
                        if (!isLoginSid) {
                            String[] connectPaths = APPRestIpv6Client.getConnectPaths();
                            //是否属连接接口
                            for (String connectPath : connectPaths) {
                                if (pathString.contains(connectPath)) {
                                    APPRestIpv6Client.setSessionSid(sid,channel);
                                    isSessionSid = true;
                                    break;
                                }
                            }
                        }
                        // A sid from any other path is stored as the gateway sid for the channel.
                        if (!isLoginSid && !isSessionSid) {
                            //非登录、连接接口的sessionid 都要赋值一次
                            APPRestIpv6Client.putGatewaySid(sid,channel);
                        }
                    }

                    // Resetting the handshake leaves expiry at 0, so HandshakeManager.needsRefresh
                    // returns true and a new token will be fetched.
                    if ("SM_V2".equals(APPRestIpv6Client.getProtocolVersion())
                            && "security.sercret.empty".equals(status)) {
                        //签名密钥过期时清除数据
                        HandshakeManager.reset();
                    }
                    // The status is "" when H_STATUS is absent.
                    boolean success = status.equals(serviceResultManager.getSuccessStatus());
                    if (!success) {//通讯成功，业务失败
                        // If the hook returns false, failed stays false and content still holds
                        // the raw reply text.
                        boolean breakEvent = onStatusFailure(status, message);
                        if (breakEvent) {
                            data.failed = true;
                        }
                    } else {//通讯成功，业务成功
                        // An object body is written back out as JSON text; any other body is read
                        // as a plain string.
                        if (bodyElement.isJsonObject()) {
                            data.content = bodyElement.toString();
                        } else {
                            data.content = bodyElement.getAsString();
                        }
                    }
                }
            }
        } catch (OnSuccessException e) {
            // Wrapped as unchecked and rethrown, so it is not counted as a -801 data error.
            throw new IllegalArgumentException(e);
        } catch (JsonSyntaxException e) {
            if (parsingDataFailure(-801)) { //服务器返回数据错误
                data.failed = true;
            }
        } catch (IllegalStateException e) {
            if (parsingDataFailure(-801)) { //服务器返回数据错误
                data.failed = true;
            }
        } catch (Exception e) {
            if (parsingDataFailure(-801)) { //服务器返回数据错误
                data.failed = true;
            }
        }
        return data;
    }

    /**
     * 解析结果的失败事件
     *
     * @param reason 错误原因
     * @return 不需要处理失败事件时返回true
     */
    protected abstract boolean parsingDataFailure(int reason);

    /**
     * 返回码错误事件
     *
     * @param status  返回码
     * @param message 返回信息
     * @return 不需要处理失败事件时返回true
     */
    protected abstract boolean onStatusFailure(String status, String message);

    /**
     * response数据
     */
    class ParsingData {
        /**
         * Defaults to an unparsed, non-failed result around the raw text.
         */
        public ParsingData(String content) {
            this.content = content;
            status = "";
            message = "";
            failed = false;
        }

        /**
         * 返回的具体数据
         */
        String content = "";
        /**
         * 返回码
         */
        String status = "";
        /**
         * 返回信息
         */
        String message = "";
        /**
         * 任务是否失败
         */
        boolean failed;
    }


    public String getChannel() {
        return channel;
    }

    public AppGatewayBaseResponseHandler setChannel(String channel) {
        // Returns this so it can be chained right after construction.
        this.channel = channel;
        return this;
    }
}
