/*
 * Connects page script to native plugins kept by name. A page call arrives through the JavaScript
 * interface on a WebView background thread and is posted to the UI thread. There the named plugin
 * runs with a new WVJBResponseCallback, which answers by evaluating script in the same WebView.
 */
package com.brinevik.mobile.h5core.jsbridge;

import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brinevik.mobile.h5core.jsbridge.plugin.YTBasePlugin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The JS bridge of a WebView: a page calls
 * {@code WebViewJavascriptBridge.callHandler(pluginName, jsonParams)}; the plugin of that name
 * runs on the UI thread and answers through page functions.
 */
public class WebViewJavascriptBridgeClient extends WebViewClient {

    public static final String JS_NAME = "WebViewJavascriptBridge";

    protected WebView webView;
    /**
     * The LinkedHashMap keeps registration order for getPluginNames, and a second plugin with the
     * same name replaces the first.
     */
    private final Map<String, YTBasePlugin> plugins = new LinkedHashMap<>();

    public WebViewJavascriptBridgeClient(WebView webView) {
        this.webView = webView;
    }

    public void registerPlugin(YTBasePlugin plugin) {
        plugins.put(plugin.pluginName(), plugin);
    }

    public Set<String> getPluginNames() {
        return plugins.keySet();
    }

    @JavascriptInterface
    public void callHandler(final String pluginName, final String params) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                YTBasePlugin plugin = plugins.get(pluginName);
                // An unknown plugin name is dropped silently, and the page gets no answer.
                if (plugin != null) {
                    plugin.execute(params, new WVJBResponseCallback(WebViewJavascriptBridgeClient.this));
                }
            }
        });
    }

    public void evaluateJavascript(final String script) {
        // On the main thread the script runs at once; from any other thread it is posted, because
        // WebView methods must be called on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(script, null);
                }
            });
        }
    }
}
