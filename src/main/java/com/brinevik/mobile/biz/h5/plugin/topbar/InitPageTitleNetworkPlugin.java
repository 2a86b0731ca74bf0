/*
 * Handles "reloadNetworkMaskHeader" by configuring a YTWebTopBarNetworkManage top bar from the
 * request: the title, a logo flag, a left-button flag and the page function a left-button click
 * should call. The manager must be injected with setTopBarManage before execute; while it is null,
 * execute parses the request and changes nothing.
 */
package com.brinevik.mobile.biz.h5.plugin.topbar;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.brinevik.mobile.biz.h5.container.YTWebTopBarNetworkManage;
import com.brinevik.mobile.component.logging.Logs;
import com.brinevik.mobile.h5core.jsbridge.WVJBResponseCallback;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;
import com.brinevik.mobile.h5core.jsbridge.plugin.YTBasePlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class InitPageTitleNetworkPlugin extends YTBasePlugin {

    private final String actionName;
    private YTWebTopBarNetworkManage topBarManage;

    public InitPageTitleNetworkPlugin(Activity context, WebViewJavascriptBridgeClient wvjbClient)
    {
        super(context, wvjbClient);
        actionName = "reloadNetworkMaskHeader";
    }

    @Override
    public String pluginName() {

        return actionName;
    }

    @Override
    public void execute(String requestStr, final WVJBResponseCallback callback) {
        try {
            JSONObject json = new JSONObject(requestStr);
            // Title falls back to a fixed placeholder when absent; optInt gives ShowLogo 0 when it
            // is missing or not numeric.
            String title = json.optString("Title","无标题");
            String flag = json.optString("Flag");
            int showlogo = json.optInt("ShowLogo");
            final String bouncedCallBack = json.optString("BouncedCallBack");
            if(showlogo == 0) {
                showlogo = 0;
            }
            if(topBarManage != null){
                // The callback and the handler name reach the manager before the left action is
                // set. The click listener uses this request's callback and BouncedCallBack name,
                // so each click calls the function named in the execute that built it.
                topBarManage.setCallback(callback);
                topBarManage.initTopBarTitle(title);
                topBarManage.showTitleIcon(showlogo);
                topBarManage.setHandlerName(bouncedCallBack);

                topBarManage.setLeftAction(flag, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callback.onCallback(bouncedCallBack);
                    }

                });
            }


        } catch (JSONException e) {
            Logs.e("Exception", e.getMessage(), e);
        }

    }

    /**
     * Must be called before execute for any top bar change to happen; the reference is kept and
     * reused by later requests.
     */
    public void setTopBarManage(YTWebTopBarNetworkManage topBarManage) {

        this.topBarManage = topBarManage;
    }

}
