/*
 * Lets an H5 page pick a phone contact and get back its name and number. execute parses the JSON
 * parameters, registers this plugin on the default EventBus, stores the bridge callback and starts
 * ContactsActivity with this plugin's hash and the two JavaScript function names. The answer comes
 * back as a ContactClickEvent. onContactClickEvent accepts only events that carry this plugin's
 * hash, answers the page, and then unregisters. execute has to run before any event arrives,
 * because the handler reads the callback and the delete name that execute stores.
 */
package com.brinevik.mobile.biz.h5.contacts.plugin;

import android.app.Activity;
import android.content.Intent;

import com.brinevik.mobile.biz.h5.contacts.ContactClickEvent;
import com.brinevik.mobile.biz.h5.contacts.ContactsActivity;
import com.brinevik.mobile.component.logging.Logs;
import com.brinevik.mobile.h5core.jsbridge.WVJBResponseCallback;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;
import com.brinevik.mobile.h5core.jsbridge.plugin.YTBasePlugin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 调用选择通讯录，将选择的通讯录姓名和手机号返回供 H5 使用。
 *
 * @see ContactsActivity
 */
public class AddressBookPlugin extends YTBasePlugin {

    private final String pluginKey = "addressBook";
    private WVJBResponseCallback callback;
    /**
     * Set once from this instance's hashCode, so every request made by the same plugin object
     * carries the same value.
     */
    private int requestHash = hashCode();
    private String deleteFuncName;

    public AddressBookPlugin(Activity activity, WebViewJavascriptBridgeClient webViewJavascriptBridgeClient) {
        super(activity, webViewJavascriptBridgeClient);
    }

    @Override
    public void execute(String params, WVJBResponseCallback callback) {
        try {
            JSONObject object = new JSONObject(params);
            // EventBus does not allow the same subscriber to be registered twice, so repeated
            // calls register only once.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            this.callback = callback;
            // optString returns an empty string for a missing key. If DelFunc is absent,
            // deleteFuncName is "", and the comparison in the handler then matches only an empty
            // callback name.
            String callBackfunc = object.optString("CallBack");
            deleteFuncName = object.optString("DelFunc");

            // hashcode 传给 ContactsActivity，返回的事件中用它筛选属于本插件的结果
            Intent i = new Intent(activity, ContactsActivity.class);
            i.putExtra("hashcode", requestHash);
            i.putExtra("callback", callBackfunc);
            i.putExtra("delFunc", deleteFuncName);
            activity.startActivity(i);
        } catch (JSONException ex) {
            // Malformed params stop before registration and before the activity starts, so the
            // page's callback is never called.
            Logs.e("Exception", ex.getMessage(), ex);
        }
    }

    @Override
    public String pluginName() {
        return pluginKey;
    }

    @Subscribe
    public void onContactClickEvent(ContactClickEvent contactClickEvent) {
        if (requestHash == contactClickEvent.hashcode) {
            // An event whose callback name equals the delete function gets only that name back,
            // with no contact data.
            if (deleteFuncName.equals(contactClickEvent.callbackName)) {
                callback.onCallback(deleteFuncName);
            } else {
                JSONObject json = new JSONObject();
                try {
                    json.put("name", contactClickEvent.contact.name);
                    json.put("phoneNumber", contactClickEvent.contact.phoneNumber);
                } catch (JSONException ex) {
                    Logs.e("Exception", ex.getMessage(), ex);
                }
                callback.onCallback(contactClickEvent.callbackName, json);
            }
            // The plugin unsubscribes after the first matching event, so later events are ignored
            // until execute registers it again.
            EventBus.getDefault().unregister(this);
        }
    }
}
