/*
 * Handles "gotoBack" by finishing the hosting activity; the request and the callback are ignored,
 * so the page gets no reply.
 */
package com.brinevik.mobile.biz.h5.plugin.topbar;

import android.app.Activity;

import com.brinevik.mobile.h5core.jsbridge.WVJBResponseCallback;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;
import com.brinevik.mobile.h5core.jsbridge.plugin.YTBasePlugin;

public class GotoBackPlugin extends YTBasePlugin {

    private final String actionName;

    public GotoBackPlugin(Activity context, WebViewJavascriptBridgeClient wvjbClient)
    {
        super(context, wvjbClient);
        actionName = "gotoBack";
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
        // Runs on every request whatever requestStr holds, even an empty or malformed one, since
        // nothing is parsed.
        activity.finish();
    }
}
