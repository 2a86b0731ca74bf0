package com.brinevik.mobile.h5core.jsbridge;

import org.json.JSONObject;

/**
 * Answers a page by calling the page function it named; may be used any number of times.
 */
public class WVJBResponseCallback {

    private final WebViewJavascriptBridgeClient bridge;

    public WVJBResponseCallback(WebViewJavascriptBridgeClient bridge) {
        this.bridge = bridge;
    }

    public void onCallback(String func) {
        call(func, "");
    }

    public void onCallback(String func, String data) {
        call(func, data == null ? "null" : JSONObject.quote(data));
    }

    public void onCallback(String func, JSONObject data) {
        call(func, String.valueOf(data));
    }

    /**
     * The data is JSON text and reaches the page as a JSON value.
     */
    public void onJsonTypeCallback(String func, String json) {
        call(func, json == null || json.isEmpty() ? "null" : json);
    }

    private void call(String func, String arg) {
        if (func != null && !func.isEmpty()) {
            bridge.evaluateJavascript(func + "(" + arg + ")");
        }
    }
}
