/*
 * Handles "setSession" by storing the request's "SESS_DATA" under its "SESS_KEY" through
 * CacheSessoinDataManager, using setSaveData for cacheType "1" and setSessioneData otherwise, the
 * same switch getSession uses for reads. Nothing is sent back through callback, even on success.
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

public class WebSessionSetPlugin extends YTBasePlugin {

    private final String actionName;

    public WebSessionSetPlugin(Activity context, WebViewJavascriptBridgeClient wvjbClient)
    {
        super(context, wvjbClient);
        actionName = "setSession";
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
            JSONObject json = new JSONObject(requestStr);
            String key = json.optString("SESS_KEY");
            // The explicit null fallback means a missing SESS_DATA passes null to the manager,
            // whereas a missing SESS_KEY becomes optString's empty-string default.
            String value = json.optString("SESS_DATA",null);
            String cacheType = json.optString("cacheType", "0");
            if("1".equals(cacheType)){
                CacheSessoinDataManager.setSaveData(key, value);
            }else {
                CacheSessoinDataManager.setSessioneData(key,value);
            }

        } catch (JSONException e) {
            Logs.e("Exception", e.getMessage(), e);
        }
    }

}
