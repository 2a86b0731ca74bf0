/*
 * Wires one container WebView for its activity. initWebSettings turns on JavaScript and DOM
 * storage and installs the bridge client as both WebViewClient and JavaScript interface. It then
 * creates one instance of each PLUGINS class by reflection and registers the fragment's own plugin
 * last. setCookies copies the REST session's cookies into the WebView cookie store, and a static
 * switch decides for all containers whether H5BaseCacheInterceptor serves cached files.
 */
package com.brinevik.mobile.h5core.h5container;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brinevik.mobile.biz.h5.contacts.plugin.AddressBookPlugin;
import com.brinevik.mobile.biz.h5.plugin.common.HttpPostProxyPlugin;
import com.brinevik.mobile.biz.h5.plugin.common.LocationInfoPlugin;
import com.brinevik.mobile.biz.h5.plugin.common.OpenMobilePhotoPlugin;
import com.brinevik.mobile.biz.h5.plugin.common.PopupWindowPlugin;
import com.brinevik.mobile.biz.h5.plugin.common.SendSmsPlugin;
import com.brinevik.mobile.biz.h5.plugin.common.SetWelcomeViewFlagH5Plugin;
import com.brinevik.mobile.biz.h5.plugin.common.ShowAlertPlugin;
import com.brinevik.mobile.biz.h5.plugin.common.ShowJumpAlertPlugin;
import com.brinevik.mobile.biz.h5.plugin.common.WaitPanelHidePlugin;
import com.brinevik.mobile.biz.h5.plugin.common.WaitPanelOpenPlugin;
import com.brinevik.mobile.biz.h5.plugin.keyboard.IDCKeyboardPlugin;
import com.brinevik.mobile.biz.h5.plugin.keyboard.LPwdKeyboardPlugin;
import com.brinevik.mobile.biz.h5.plugin.keyboard.MoneyKeyboardPlugin;
import com.brinevik.mobile.biz.h5.plugin.keyboard.NumberKeyboardPlugin;
import com.brinevik.mobile.biz.h5.plugin.keyboard.TPwdKeyboardPlugin;
import com.brinevik.mobile.biz.h5.plugin.qrcode.QRCodeCreatePlugin;
import com.brinevik.mobile.biz.h5.plugin.qrcode.QRCodeScanPlugin;
import com.brinevik.mobile.biz.h5.plugin.storage.GetNativeCachePlugin;
import com.brinevik.mobile.biz.h5.plugin.storage.WebSessionGetPlugin;
import com.brinevik.mobile.biz.h5.plugin.storage.WebSessionSetPlugin;
import com.brinevik.mobile.biz.h5.plugin.topbar.GotoBackPlugin;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;
import com.brinevik.mobile.h5core.jsbridge.plugin.YTBasePlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Cookie;

/**
 * Sets up a container WebView: settings, the REST session's cookies, the bridge and its plugins.
 */
public class YTWebViewManage {

    /**
     * The plugins every container WebView gets, besides the title plugin its fragment builds;
     * each has a constructor (Activity, WebViewJavascriptBridgeClient).
     */
    public static final List<Class<? extends YTBasePlugin>> PLUGINS = new ArrayList<>(Arrays.asList(
            GotoBackPlugin.class, WaitPanelOpenPlugin.class, WaitPanelHidePlugin.class,
            NumberKeyboardPlugin.class, MoneyKeyboardPlugin.class, IDCKeyboardPlugin.class,
            TPwdKeyboardPlugin.class, LPwdKeyboardPlugin.class,
            ShowAlertPlugin.class, ShowJumpAlertPlugin.class, PopupWindowPlugin.class, SendSmsPlugin.class,
            SendSmsPlugin.GetClientinfoPlugin.class, SetWelcomeViewFlagH5Plugin.class, HttpPostProxyPlugin.class,
            GetNativeCachePlugin.class, WebSessionSetPlugin.class, WebSessionGetPlugin.class, LocationInfoPlugin.class,
            OpenMobilePhotoPlugin.class, AddressBookPlugin.class, QRCodeCreatePlugin.class, QRCodeScanPlugin.class));

    /**
     * Static, so one switch covers every container in the process and takes effect on the next
     * intercepted request.
     */
    private static boolean h5CacheOn;

    private final Activity activity;
    private final WebView webView;
    private final YTWebViewJsbridgeClient client;
    private final WebChromeClient chromeClient;

    /**
     * Nothing is applied here; settings, bridge and plugins take effect only when initWebSettings
     * runs.
     */
    public YTWebViewManage(Activity activity, WebView webView, YTWebViewJsbridgeClient client, WebChromeClient chromeClient) {
        this.activity = activity;
        this.webView = webView;
        this.client = client;
        this.chromeClient = chromeClient;
    }

    public static void h5CacheSwitch(boolean on) {
        h5CacheOn = on;
    }

    public static boolean isH5CacheOn() {
        return h5CacheOn;
    }

    public void setCookies(List<Cookie> cookies) {
        // A null list returns before the CookieManager is touched; an empty list only enables
        // cookies and flushes.
        if (cookies == null) return;
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        for (Cookie c : cookies) {
            manager.setCookie((c.secure() ? "https://" : "http://") + c.domain() + c.path(), c.toString());
        }
        // flush writes the cookies to persistent storage now, rather than waiting for the
        // CookieManager's own sync.
        manager.flush();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initWebSettings(YTBasePlugin plugin) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(client);
        // The client is exposed to pages under JS_NAME, so page script reaches its
        // @JavascriptInterface method callHandler.
        webView.addJavascriptInterface(client, WebViewJavascriptBridgeClient.JS_NAME);
        for (Class<? extends YTBasePlugin> cls : PLUGINS) {
            try {
                // getConstructor finds only public constructors, so each PLUGINS class needs a
                // public (Activity, WebViewJavascriptBridgeClient) one. A missing or failing
                // constructor aborts the setup with IllegalStateException.
                client.registerPlugin(cls.getConstructor(Activity.class, WebViewJavascriptBridgeClient.class)
                        .newInstance(activity, client));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // Registered after the shared plugins. The bridge keeps one plugin per name, so a later
        // registration under the same name replaces an earlier one.
        client.registerPlugin(plugin);
        // A null chromeClient falls back to a plain WebChromeClient, so the WebView always gets
        // one.
        webView.setWebChromeClient(chromeClient != null ? chromeClient : new WebChromeClient());
    }
}
