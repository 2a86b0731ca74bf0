/*
 * Handles the "sweepQRC" action by subscribing itself to the default EventBus on each execute and
 * keeping that request's callback and "callback" name in fields. The subscription lasts until the
 * next YTCallbackEvent is posted, when onBarcodeResultEvent unsubscribes it, so the fields and the
 * registration are shared state between the two methods.
 */
package com.brinevik.mobile.biz.h5.plugin.qrcode;

import android.app.Activity;

import com.brinevik.mobile.component.logging.Logs;
import com.brinevik.mobile.framework.event.YTCallbackEvent;
import com.brinevik.mobile.h5core.jsbridge.WVJBResponseCallback;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;
import com.brinevik.mobile.h5core.jsbridge.plugin.YTBasePlugin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeScanPlugin extends YTBasePlugin {

    private final String actionName;
    private WVJBResponseCallback callback;
    private String callbackName;
    private EventBus eventBus;

    public QRCodeScanPlugin(Activity context, WebViewJavascriptBridgeClient wvjbClient)
    {
        super(context, wvjbClient);
        actionName = "sweepQRC";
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
            // The isRegistered check lets execute run again before any event arrives, because
            // EventBus throws when an already registered subscriber registers again.
            if(!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
            // The callback is stored before parsing, so a request that fails to parse still
            // replaces the previous callback while callbackName keeps its old value.
            this.callback = callback;
            JSONObject json = new JSONObject(requestStr);
            callbackName = json.optString("callback");

        } catch (JSONException e) {
            Logs.e("Exception", e.getMessage(), e);
        }
    }

    /**
     * EventBus calls this for each posted YTCallbackEvent while the plugin is registered; the
     * guarded unregister turns it into a one-shot listener for each execute.
     */
    @Subscribe
    public void onBarcodeResultEvent(YTCallbackEvent event){
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
