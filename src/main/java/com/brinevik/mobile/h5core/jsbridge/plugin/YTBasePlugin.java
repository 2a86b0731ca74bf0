/*
 * Base of a native command called from pages. It holds the activity and bridge it was built with,
 * and the bridge finds it by pluginName, so a later plugin with the same name replaces it.
 */
package com.brinevik.mobile.h5core.jsbridge.plugin;

import android.app.Activity;

import com.brinevik.mobile.h5core.jsbridge.WVJBResponseCallback;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;

/**
 * A native command that pages call by its name.
 */
public abstract class YTBasePlugin {

    protected Activity activity;
    protected WebViewJavascriptBridgeClient bridge;

    public YTBasePlugin(Activity activity, WebViewJavascriptBridgeClient bridge) {
        this.activity = activity;
        this.bridge = bridge;
    }

    public abstract void execute(String params, WVJBResponseCallback callback);

    public abstract String pluginName();
}
