/*
 * Turns gateway HTTP responses into two subclass callbacks: onSuccess with a typed model, or
 * onFailure with a string code and message. Transport errors arrive in onFailure(int, Headers,
 * String, Throwable), which maps the throwable to a numeric code. Bodies arrive in onSuccess(int,
 * Headers, String), which uses the inherited parseResponse, may decrypt the content, then reads
 * status and message using the keys from the static serviceResultManager. Both paths post an
 * analytics code before notifying. The static decrypt delegate and result manager are shared by
 * every handler, so they should be set before responses are handled; without a result manager the
 * catch-all reports -801.
 */
package com.brinevik.mbank.sdk.ipv6test;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.brinevik.http.HttpResponseException;
import com.brinevik.mobile.annotation.KeepNotProguard;
import com.brinevik.mobile.component.logging.Logs;
import com.brinevik.mobile.framework.utils.StringUtil;
import com.brinevik.mobile.network.http.APPResponseDecryptDelegate;
import com.brinevik.mobile.network.http.APPResponseError;
import com.brinevik.mobile.network.http.OnSuccessException;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Headers;

/**
 * APP REST Response Handler
 * 
 * @param <T> 响应数据模型
 * 
 */
public abstract class APPIpv6ResponseHandler<T> extends AppGatewayBaseResponseHandler {
    /**
     * 数据模型Class
     */
    private Class<T> dataClass;
    /**
     * 是否只处理标准参数 true: status message
     */
    private boolean statusOnly = true;

    /** 响应解密代理 */
    private static APPResponseDecryptDelegate decryptDelegate;

    /**
     * Supplies the JSON keys for status, message and result payload, and the status value that
     * counts as success; the body path in onSuccess reads all four.
     */
    public interface ServiceResultManager {
        public String getStatusKey();

        public String getMessgaeKey();

        public String getSuccessStatus();

        public String getResultKey();
    }

    /**
     * 成功通知，回调中的异常包装为 OnSuccessException
     */
    private void notifySuccess(T data) {
        // Wrapping lets the body path tell a failure inside the subclass callback apart from a
        // parsing error, so it is rethrown rather than reported as -801.
        try {
            onSuccess(data);
        } catch (Exception e) {
            throw new OnSuccessException(e);
        }
    }

    /**
     * 服务信息解密
     * 
     * @param delegete 解密代理
     */
    public static void setDecryptDelegate(APPResponseDecryptDelegate delegete) {
        decryptDelegate = delegete;
    }

    /**
     * 服务信息处理管理类
     * 
     * @param serviceResultManager 处理管理类
     */
    public static void setServiceResultManager(ServiceResultManager serviceResultManager) {
        // Stored in the base class's static field, so one manager applies to every handler
        // instance.
        AppGatewayBaseResponseHandler.serviceResultManager = serviceResultManager;
    }

    private String responseString;

    /**
     * 返回解密后的响应内容
     */
    public String getResponseString() {
        return responseString;
    }

    /**
     * 失败回调, 子类可重写该方法，做更丰富的错误处理
     * 
     * @param statusCode 返回码
     * @param headers 返回的header
     * @param responseString 返回内容
     * @param throwable 返回异常
     */
    @Override
    public void onFailure(int statusCode, Headers headers, String responseString, Throwable throwable) {
        // Dereferences throwable without a check, so callers must pass a non-null one.
        Logs.e("Exception", throwable.getMessage(), throwable);
        int errorCode = statusCode;
        if (throwable instanceof HttpResponseException) {
            HttpResponseException exception = (HttpResponseException)throwable;
            analyticsPost(String.valueOf(exception.getStatusCode()));
            Logs.e("Exception", String.valueOf(exception.getStatusCode()) + " : " + exception.getMessage());
            // The HTTP status is kept as the error code, so a 503 reports 503. When the parse
            // yields -1, -900 is used instead.
            int code = StringUtil.parseInt(String.valueOf(exception.getStatusCode()));
            if (code == -1)
                code = -900;
            errorCode = code;
        } else if (throwable instanceof SSLPeerUnverifiedException) {
            errorCode = -901;
            analyticsPost(String.valueOf(errorCode));
        } else if (statusCode == 0) {
            errorCode = -900;
            analyticsPost(String.valueOf(errorCode));
        } else {
            analyticsPost(String.valueOf(errorCode));
        }
        // Every branch converges here, so the subclass only ever sees the string onFailure(code,
        // message) form.
        notifyErrorCode(errorCode);
    }

    /**
     * 异常返回码处理
     */
    @Override
    @KeepNotProguard
    protected boolean onStatusFailure(String statusCode, String message) {
        // Passes the server's status and message to the subclass unchanged, without mapping them
        // through notifyErrorCode.
        onFailure(statusCode, message);
        return true;
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String responseString) {
        // An empty body is reported as -801, the same code used for unparseable content below.
        if (StringUtil.isEmpty(responseString)) {
            Logs.d("APPRestIpv6Client", "接口返回:空");
            analyticsPost("-801");
            notifyErrorCode(-801);
        } else {
            // When parsingData.failed is true, this method notifies nothing further.
            ParsingData parsingData = parseResponse(responseString);
            String status = parsingData.status;
            String message = parsingData.message;
            String data = parsingData.content;
            // Analytics receives the envelope status before decryption and before any inner status
            // replaces it.
            analyticsPost(status);
            if (!parsingData.failed) {
                /**
                 * 解密处理，当使用时进行解密
                 */
                if (requestTag != null) {
                    // Decryption needs a request tag. For the SM_V1 and SM_V2 protocol versions
                    // the content is used as received, and the delegate is skipped.
                    if ("SM_V1".equals(APPRestIpv6Client.getProtocolVersion()) || "SM_V2".equals(APPRestIpv6Client.getProtocolVersion())) {
                        Logs.d("APPRestIpv6Client", "接口解密返回:" + data);
                    } else {
                        if (decryptDelegate != null) {
                            data = decryptDelegate.getDecryptString(data, requestTag);
                            Logs.d("APPRestIpv6Client", "接口解密返回:" + data);
                        }
                    }
                }
                // Stored after decryption, so getResponseString returns the plaintext JSON.
                this.responseString = data;
                // 页面数据通知正常逻辑
                try {
                    Gson gson = new Gson();
                    JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                    String field = serviceResultManager.getStatusKey();
                    // A status or message inside the decrypted object replaces the envelope value;
                    // when the key is absent, the envelope value stays.
                    if (jsonObject.has(field)) {
                        status = jsonObject.get(field).getAsString();
                    }
                    field = serviceResultManager.getMessgaeKey();
                    if (jsonObject.has(field)) {
                        JsonElement messageElement = jsonObject.get(field);
                        // A JSON null message becomes an empty string instead of letting
                        // getAsString throw.
                        if (messageElement.isJsonNull()) {
                            message = "";
                        } else {
                            message = messageElement.getAsString();
                        }
                    }
                    // In status-only mode the callback receives null even on success, because no
                    // model class was given.
                    if (statusOnly) {
                        if (status.equals(serviceResultManager.getSuccessStatus())) {
                            notifySuccess(null);
                        } else {
                            onFailure(status, message);
                        }
                    } else {
                        field = serviceResultManager.getResultKey();
                        if (status.equals(serviceResultManager.getSuccessStatus())) {
                            // An empty result key deserializes the whole object. A key that is set
                            // but absent gives -803, and a payload of the wrong shape gives -800.
                            if (!StringUtil.isEmpty(field)) {
                                if (jsonObject.has(field)) {
                                    JsonElement element = jsonObject.get(field);
                                    try {
                                        T bean = gson.fromJson(element, dataClass);
                                        notifySuccess(bean);
                                    } catch (JsonSyntaxException e) {
                                        notifyErrorCode(-800);
                                    }
                                } else {
                                    notifyErrorCode(-803);
                                }
                            } else {
                                try {
                                    T bean = gson.fromJson(jsonObject, dataClass);
                                    notifySuccess(bean);
                                } catch (JsonSyntaxException e) {
                                    notifyErrorCode(-800);
                                }
                            }
                        } else {
                            onFailure(status, message);
                        }
                    }
                } catch (OnSuccessException exception) {
                    // Lets an exception from the subclass's onSuccess escape as
                    // IllegalArgumentException, so it is not hidden behind a -801.
                    throw new IllegalArgumentException(exception);
                } catch (JsonSyntaxException e) {
                    notifyErrorCode(-801);
                } catch (IllegalStateException e) {
                    notifyErrorCode(-801);
                } catch (Exception e) {
                    // Catches, among others, data that is not a JSON object (getAsJsonObject
                    // throws IllegalStateException) and a null status, which fails on equals; all
                    // of these report -801.
                    notifyErrorCode(-801);
                }
            }
        }
    }

    /**
     * 返回数据解析失败处理
     */
    @Override
    @KeepNotProguard
    protected boolean parsingDataFailure(int code) {
        APPIpv6ResponseHandler.this.notifyErrorCode(code);
        return true;
    }

    /**
     * 失败
     * 
     * @param errorCode 错误码
     */
    private void notifyErrorCode(int errorCode) {
        // The message comes from APPResponseError's table for the numeric code, so locally
        // detected errors get readable text.
        onFailure(String.valueOf(errorCode), APPResponseError.getCustomErrorMsg(errorCode));
    }

    /**
     * 成功回调
     * 
     * @param t 数据模型
     */
    public abstract void onSuccess(T t);

    /**
     * 失败回调，子类需重写该方法，处理失败状况
     * 
     * @param code
     * @param message
     */
    public abstract void onFailure(String code, String message);

    /**
     * Without a model class the handler stays in status-only mode and passes null to onSuccess.
     */
    public APPIpv6ResponseHandler() {
        statusOnly = true;
    }

    /**
     * The tag enables decryption of the response body; the handler stays in status-only mode.
     */
    public APPIpv6ResponseHandler(String tag) {
        super();
        requestTag = tag;
        statusOnly = true;
    }

    public APPIpv6ResponseHandler(Class<T> dataClass) {
        this(dataClass, "UTF-8", null);
    }

    public APPIpv6ResponseHandler(Class<T> dataClass, String tag) {
        this(dataClass, "UTF-8", tag);
    }

    /**
     * Giving a model class turns off status-only mode, so successful responses are deserialized
     * into dataClass. The charset is passed to the base class, and the tag enables decryption.
     */
    public APPIpv6ResponseHandler(Class<T> dataClass, String charset, String tag) {
        super(charset);
        requestTag = tag;
        this.dataClass = dataClass;
        statusOnly = false;
    }

}
