/*
 * Forwards a POST request from the web page through the app's REST client and sends the outcome
 * back to page functions named in the request. execute parses the JSON arguments and builds an
 * AppJSResponseHandler whose success and failure hooks call the page's callbacks by name. It then
 * hands the request to APPRestClient together with a freshly generated key. Malformed JSON is only
 * logged, so in that case the page receives no callback at all.
 */
package com.brinevik.mobile.biz.h5.plugin.common;

import android.app.Activity;

import com.brinevik.mbank.util.security.CryptoUtil;
import com.brinevik.mobile.component.logging.Logs;
import com.brinevik.mobile.h5core.jsbridge.WVJBResponseCallback;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;
import com.brinevik.mobile.h5core.jsbridge.plugin.YTBasePlugin;
import com.brinevik.mobile.network.ServiceUrlManager;
import com.brinevik.mobile.network.http.APPRestClient;
import com.brinevik.mobile.network.http.AppJSResponseHandler;
import com.brinevik.mobile.network.param.YTBaseRequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpPostProxyPlugin extends YTBasePlugin {

    private final String actionName = "post";

    public HttpPostProxyPlugin(Activity context, WebViewJavascriptBridgeClient bridge) {
        super(context, bridge);
    }

    @Override
    public void execute(final String params, final WVJBResponseCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // optString returns an empty string for a missing key, so an absent url, params,
            // success or failure value becomes "" rather than null.
            String url = jsonObject.optString("url");
            String postParams = jsonObject.optString("params");
            final String successFunc = jsonObject.optString("success");
            final String failureFunc = jsonObject.optString("failure");
            // A new random key is made for every call, and the same key is given both to the
            // handler and to the post call, so the two belong to one request.
            String key = CryptoUtil.genRandomKey();
            AppJSResponseHandler handler = new AppJSResponseHandler(key) {
                @Override
                public void onSuccess(String absUrl, String result) {
                    // The success body goes back through the JSON-typed callback, while a failure
                    // message goes back as a plain callback argument.
                    callback.onJsonTypeCallback(successFunc, result);
                }

                @Override
                public void onFailure(int responseCode, String msg) {
                    callback.onCallback(failureFunc, msg);
                }
            };
            //处理callback
            handler.successFunc = successFunc;
            handler.failureFunc = failureFunc;
            YTBaseRequestParams requestParams = new YTBaseRequestParams(postParams);
            APPRestClient.post(ServiceUrlManager.getServiceAbsUrl(url), requestParams, handler, key);
        } catch (JSONException e) {
            Logs.e("Exception", e.getMessage(), e);
        }
    }

    @Override
    public String pluginName() {
        return actionName;
    }

}
