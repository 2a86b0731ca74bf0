/*
 * Answers "getSession" by reading the value stored under the request's "SESS_KEY" and sending it
 * to the page function named in "callback". cacheType "1" reads through
 * CacheSessoinDataManager.getSaveData; any other value, "0" by default, reads through
 * getSessionData.
 */
package com.brinevik.mobile.biz.h5.plugin.storage;

import android.app.Activity;

import com.brinevik.mobile.component.logging.Logs;
import com.brinevik.mobile.framework.utils.CacheSessoinDataManager;
import com.brinevik.mobile.h5core.jsbridge.WVJBResponseCallback;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;
import com.brinevik.mobile.h5core.jsbridge.plugin.YTBasePlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSessionGetPlugin extends YTBasePlugin {

    private final String actionName;

    public WebSessionGetPlugin(Activity context, WebViewJavascriptBridgeClient wvjbClient)
    {
        super(context, wvjbClient);
        actionName = "getSession";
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
    public void execute(String requestStr, final WVJBResponseCallback callback) {

        try {
            JSONObject json = new JSONObject(requestStr);
            String callbackName = json.optString("callback");
            String key = json.optString("SESS_KEY");
            String cacheType = json.optString("cacheType", "0");
            // Whatever the manager returns is passed on unchanged, so the page receives exactly
            // that result for a key that was never set.
            String sessionVal = null;
            if("1".equals(cacheType)){
                sessionVal = CacheSessoinDataManager.getSaveData(key);
            }else{
                sessionVal = CacheSessoinDataManager.getSessionData(key);
            }

            // This is the only reply; when parsing fails, control skips it and the page hears
            // nothing back.
            callback.onCallback(callbackName, sessionVal);
        } catch (JSONException e) {
            Logs.e("Exception", e.getMessage(), e);
        }
    }
}
