package com.brinevik.mobile.h5core.jsbridge.plugin;

import android.app.Activity;

import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;

/**
 * Base of the plugin that sets up the container's top bar, named "initPageTitle".
 */
public abstract class YTH5BaseTopbarPulgin extends YTBasePlugin {

    public YTH5BaseTopbarPulgin(Activity activity, WebViewJavascriptBridgeClient bridge) {
        super(activity, bridge);
    }

    @Override
    public String pluginName() {
        return "initPageTitle";
    }
}
