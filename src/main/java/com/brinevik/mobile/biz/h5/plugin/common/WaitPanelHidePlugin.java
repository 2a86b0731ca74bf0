/*
 * Hides the web container's waiting overlay when the page asks. Nothing happens when the bridge is
 * not a YTWebViewJsbridgeClient, and both params and callback are ignored.
 */
package com.brinevik.mobile.biz.h5.plugin.common;

import android.app.Activity;

import com.brinevik.mobile.h5core.h5container.YTWebViewJsbridgeClient;
import com.brinevik.mobile.h5core.jsbridge.WVJBResponseCallback;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;
import com.brinevik.mobile.h5core.jsbridge.plugin.YTBasePlugin;

public class WaitPanelHidePlugin extends YTBasePlugin {

    private final String actionName = "hideWaitPanel";

    public WaitPanelHidePlugin(Activity context, WebViewJavascriptBridgeClient bridge) {
        super(context, bridge);
    }

    @Override
    public void execute(String params, final WVJBResponseCallback callback) {
        // The instanceof guard skips the call quietly for other bridge types, rather than letting
        // the cast fail with an exception.
        if (bridge instanceof YTWebViewJsbridgeClient) {
            YTWebViewJsbridgeClient ytjsBridge = (YTWebViewJsbridgeClient) bridge;
            ytjsBridge.hideWaitPanel();
        }
    }

    @Override
    public String pluginName() {
        return actionName;
    }

}
