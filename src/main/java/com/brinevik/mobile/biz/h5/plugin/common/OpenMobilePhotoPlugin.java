/*
 * Opens a photo picker or camera screen for the web page and returns the chosen image through
 * EventBus. execute subscribes this plugin to the default EventBus and records the callback and
 * the callback name. It then starts OpenMobilePhotoActivity with a mode number and optional
 * compression and size values. onImageDataEvent later receives the ImageDataEvent, wraps the image
 * data under "img", answers the page and unsubscribes. Each call must therefore register again
 * before the next image can arrive.
 */
package com.brinevik.mobile.biz.h5.plugin.common;

import android.app.Activity;

import com.brinevik.mobile.component.logging.Logs;
import com.brinevik.mobile.h5core.jsbridge.WVJBResponseCallback;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;
import com.brinevik.mobile.h5core.jsbridge.plugin.YTBasePlugin;
import com.brinevik.mobile.ytui.widget.photo.OpenMobilePhotoActivity;
import com.brinevik.mobile.ytui.widget.photo.event.ImageDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenMobilePhotoPlugin extends YTBasePlugin {

    private final String actionName = "openMobileCamera";
    private WVJBResponseCallback callback;
    private String callbackName;

    public OpenMobilePhotoPlugin(Activity context, WebViewJavascriptBridgeClient bridge) {
        super(context, bridge);
    }

    @Override
    public void execute(final String params, final WVJBResponseCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // EventBus throws if an object is registered twice, so the registration is checked
            // first; it also has to happen before the activity starts, so the event is not missed.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            callbackName = jsonObject.optString("callback");
            JSONObject data = jsonObject.optJSONObject("data");
            // When no "data" object is sent, all four options stay null. In that case the type
            // matches neither mode and falls through to mode 3.
            String type = null;
            String COMP_RATE = null;
            String HEIGHT = null;
            String WIDTH = null;
            if (data != null) {
                type = data.optString("type");
                COMP_RATE = data.optString("COMP_RATE");
                HEIGHT = data.optString("HEIGHT");
                WIDTH = data.optString("WIDTH");
            }

            this.callback = callback;
            // "photo" selects mode 1 and "camera" selects mode 2. Anything else, including an
            // empty type from a data object without one, selects mode 3.
            if ("photo".equals(type)) {
                OpenMobilePhotoActivity.startOpenMobilePhotoActivity(activity, 1, COMP_RATE, WIDTH, HEIGHT);
            } else if ("camera".equals(type)) {
                OpenMobilePhotoActivity.startOpenMobilePhotoActivity(activity, 2, COMP_RATE, WIDTH, HEIGHT);
            } else {
                OpenMobilePhotoActivity.startOpenMobilePhotoActivity(activity, 3, COMP_RATE, WIDTH, HEIGHT);

            }
        } catch (JSONException e) {
            Logs.e("Exception", e.getMessage(), e);
        }
    }


    @Subscribe
    public void onImageDataEvent(ImageDataEvent event) {

        // If putting the image fails, the error is logged and the page still receives a callback,
        // with an empty object.
        JSONObject obj = new JSONObject();
        try {
            obj.put("img", event.imageData);
        } catch (JSONException e) {
            Logs.e("Exception", e.getMessage(), e);
        }
        callback.onCallback(callbackName, obj);
        //通过EventBus取消事件注册
        EventBus.getDefault().unregister(this);

    }




    @Override
    public String pluginName() {
        return actionName;
    }

}
