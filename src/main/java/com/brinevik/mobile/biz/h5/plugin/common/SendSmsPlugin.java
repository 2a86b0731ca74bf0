/*
 * Opens the device's messaging app addressed to a number sent by the page. The file also holds a
 * nested plugin that reports the client OS and app version. SendSmsPlugin builds an "smsto:" URI
 * and starts a compose screen. GetClientinfoPlugin answers a named page callback with a two-field
 * JSON object. The two classes share no state.
 */
package com.brinevik.mobile.biz.h5.plugin.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.brinevik.mobile.component.logging.Logs;
import com.brinevik.mobile.framework.utils.AndroidUtil;
import com.brinevik.mobile.h5core.jsbridge.WVJBResponseCallback;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;
import com.brinevik.mobile.h5core.jsbridge.plugin.YTBasePlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSmsPlugin extends YTBasePlugin {

    private final String actionName = "sendSms";

    public SendSmsPlugin(Activity context, WebViewJavascriptBridgeClient bridge) {
        super(context, bridge);
    }

    @Override
    public void execute(String params, final WVJBResponseCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String phoneNo = jsonObject.optString("phoneNo");
            // ACTION_SENDTO with an smsto URI opens a compose screen and does not send anything
            // itself. For example, phoneNo "12345" gives "smsto:12345", and a missing phoneNo
            // gives "smsto:" with no recipient.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNo));
            activity.startActivity(intent);
        } catch (JSONException e) {
            Logs.e("Exception", e.getMessage(), e);
        }
    }

    @Override
    public String pluginName() {
        return actionName;
    }

    /**
     * Being static, this nested plugin is created on its own, without a SendSmsPlugin, and is
     * exposed under its own name.
     */
    public static class GetClientinfoPlugin extends YTBasePlugin {

        private final String actionName = "getClientInfo";

        public GetClientinfoPlugin(Activity context, WebViewJavascriptBridgeClient bridge) {
            super(context, bridge);
        }

        @Override
        public void execute(String params, final WVJBResponseCallback callback) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String resultCallback = jsonObject.optString("callback");
                JSONObject calObj = new JSONObject();
                // The OS field is always the fixed "A", and the version comes from AndroidUtil for
                // the application context.
                calObj.put("CLIENT_OS", "A");
                calObj.put("CLIENT_VER_NO", AndroidUtil.getAppVersion(activity.getApplicationContext()));


                callback.onCallback(resultCallback, calObj);
            } catch (JSONException e) {
                Logs.e("Exception", e.getMessage(), e);
            }



        }

        @Override
        public String pluginName() {
            return actionName;
        }

    }

}
