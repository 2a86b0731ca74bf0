package com.brinevik.mobile.network.http;

import com.brinevik.mbank.sdk.ipv6test.APPIpv6ResponseHandler;
import com.brinevik.mobile.framework.utils.StringUtil;

/**
 * Response handler of the page requests: the gateway body (decrypted with the request's key) goes
 * to onSuccess as JSON text, in both arguments; any failure goes to onFailure with its message.
 */
public abstract class AppJSResponseHandler extends APPIpv6ResponseHandler<Object> {

    public String successFunc;
    public String failureFunc;

    public AppJSResponseHandler(String key) {
        super(key);
    }

    public abstract void onSuccess(String content, String desc);

    public abstract void onFailure(int code, String msg);

    @Override
    public void onSuccess(Object o) {
        onSuccess(getResponseString(), getResponseString());
    }

    @Override
    public void onFailure(String code, String message) {
        onFailure(StringUtil.parseInt(code), message);
    }
}
