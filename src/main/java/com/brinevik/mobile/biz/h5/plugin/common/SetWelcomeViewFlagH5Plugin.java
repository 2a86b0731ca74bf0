/*
 * On the page's request, stores the value "YES" under the key "TAG" in shared preferences. Any
 * earlier value is overwritten, so repeated calls have the same effect. params are ignored and the
 * page gets no callback.
 */
package com.brinevik.mobile.biz.h5.plugin.common;

import android.app.Activity;

import com.brinevik.mobile.component.spstore.SharedPreferenceUtil;
import com.brinevik.mobile.h5core.jsbridge.WVJBResponseCallback;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;
import com.brinevik.mobile.h5core.jsbridge.plugin.YTBasePlugin;

public class SetWelcomeViewFlagH5Plugin extends YTBasePlugin {
    private final String actionName = "setWelcomeViewFlag";

    public SetWelcomeViewFlagH5Plugin(Activity context, WebViewJavascriptBridgeClient bridge) {
        super(context, bridge);
    }

    @Override
    public void execute(String params, final WVJBResponseCallback callback) {
        SharedPreferenceUtil.setInfoToShared("TAG", "YES");
    }

    @Override
    public String pluginName() {
        return actionName;
    }

}
