/*
 * Handles the bridge action "geneQRC": execute parses the page's JSON request and reads its "data"
 * and "callback" fields, and pluginName returns the action name fixed in the constructor.
 */
package com.brinevik.mobile.biz.h5.plugin.qrcode;

import android.app.Activity;

import com.brinevik.mobile.component.logging.Logs;
import com.brinevik.mobile.framework.utils.StringUtil;
import com.brinevik.mobile.h5core.jsbridge.WVJBResponseCallback;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;
import com.brinevik.mobile.h5core.jsbridge.plugin.YTBasePlugin;

import org.json.JSONObject;

public class QRCodeCreatePlugin extends YTBasePlugin {

    private final String actionName;

    public QRCodeCreatePlugin(Activity context, WebViewJavascriptBridgeClient wvjbClient)
    {
        super(context, wvjbClient);
        actionName = "geneQRC";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String pluginName() {

        return actionName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute(String requestStr, WVJBResponseCallback callback) {
        try {
            // optString returns an empty string for a missing key, so qrcStr and callbackName are
            // never null here. A malformed requestStr throws, and the catch below only logs it, so
            // the page gets no reply.
            JSONObject json = new JSONObject(requestStr);
            final String qrcStr = json.optString("data");
            final String callbackName = json.optString("callback");
            // 获得二维码的data值，即是要产生二维码的数据
            if(StringUtil.isEmpty(qrcStr)){

            }
        } catch (Exception e) {
            Logs.e("Exception", e.getMessage(), e);
        }
    }

}
