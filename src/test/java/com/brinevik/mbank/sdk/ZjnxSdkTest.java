/*
 * Checks ZjnxSdk's three page-opening calls against a local BankGateway. setUp starts the gateway
 * and makes its URL the SDK's inner base URL before any page is opened, so each relative path
 * resolves against it, and tearDown stops it. openWebView shows a dialog and starts the container
 * only after a server-time request returns. Its tests therefore poll the main looper, either for a
 * started activity or, on failure, for a toast. The network sheet and service calls are checked
 * through the extras on the intents they start, and the service page is read straight after the
 * call without polling.
 */
package com.brinevik.mbank.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.brinevik.mobile.biz.h5.R;
import com.brinevik.mobile.biz.h5.container.WebViewActivity;
import com.brinevik.mobile.biz.h5.container.WebViewNetworkActivity;
import com.brinevik.mobile.component.spstore.SharedPreferenceUtil;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import standin.BankGateway;

/** ZjnxSdk's page opening against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ZjnxSdkTest {

    private BankGateway gateway;
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        gateway = BankGateway.start();
        // Every test compares started URLs with gateway.url() plus the relative path, so this must
        // run before any open call.
        ZjnxSdk.getInstance().setInnerBaseUrl(gateway.url());
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    /**
     * Polls up to 200 times at 25 ms, about five seconds in all. Each pass idles the main looper
     * so callbacks posted by the background request can run. The loop stops as soon as the caller
     * has recorded a started activity, and the reference is then handed to BankClientTest.await.
     */
    private Intent awaitStarted() throws InterruptedException {
        AtomicReference<Intent> started = new AtomicReference<>();
        for (int i = 0; i < 200 && started.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            started.set(shadowOf(caller).getNextStartedActivity());
        }
        return BankClientTest.await(started);
    }

    /** Also the README's example: opens a page the way the SDK's caller does and prints what the container shows. */
    @Test
    public void openWebViewOpensContainerAfterServerTime() throws Exception {
        long before = System.currentTimeMillis();
        ZjnxSdk.getInstance().openWebView(caller, "h5/index.html?acct=1");
        // The loading dialog is already showing when openWebView returns, before the server time
        // has arrived.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent intent = awaitStarted();
        // By the time the container is started, the dialog has been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(gateway.url() + "h5/index.html?acct=1", intent.getStringExtra("URL"));
        // ZjnxApp.timestamp holds the fetched time as a decimal string and must be no earlier than
        // the local clock read just before the call.
        assertTrue(Long.parseLong(ZjnxApp.timestamp) >= before);
        // The query string after '?' in the path, here acct=1, is stored in shared preferences
        // under "parameter".
        assertEquals("acct=1", SharedPreferenceUtil.getInfoFromShared("parameter"));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        WebViewJavascriptBridgeClient bridge = (WebViewJavascriptBridgeClient)
                shadowOf(webView).getJavascriptInterface(WebViewJavascriptBridgeClient.JS_NAME);
        // Calls the plugin through the bridge as page script would. The looper is then idled so
        // the posted title change has run before the title bar is read.
        bridge.callHandler("initPageTitle", "{\"title\":\"我的账户\"}");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("URL loaded: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("Title bar: " + ((TextView) page.findViewById(R.id.tvTopTextTitle)).getText());
        System.out.println("Plugins: " + bridge.getPluginNames());
    }

    @Test
    public void openWebViewFailureToastsServerMessage() throws Exception {
        // A base path the gateway does not serve makes the time request fail with 404.
        ZjnxSdk.getInstance().setInnerBaseUrl(gateway.url() + "missing/");
        ZjnxSdk.getInstance().openWebView(caller, "h5/index.html");
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The toast text embeds the HTTP status of the failed request.
        assertEquals("服务器时间获取失败：服务器请求失败(404)", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A null here means no container was started after the failure.
        assertEquals(null, shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void openNetworkAndServiceWebView() throws Exception {
        // Of these arguments, the test checks height 600, flag "back" and percentage 0.5 below;
        // the others are not asserted.
        ZjnxSdk.getInstance().openNetworkWebView(caller, "h5/sheet.html?k=v", 600, 1, "理财", "back", "cb", 1, 0.5);
        Intent sheet = awaitStarted();
        assertEquals(WebViewNetworkActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals(gateway.url() + "h5/sheet.html?k=v", sheet.getStringExtra("URL"));
        assertEquals(600, sheet.getIntExtra("height", 0));
        assertEquals("back", sheet.getStringExtra("flag"));
        assertEquals(0.5, sheet.getDoubleExtra("percentage", 0), 0);

        // Unlike the two calls above, this starts its page at once without a time fetch, so the
        // intent is read without awaitStarted.
        ZjnxSdk.getInstance().openServiceWebView(caller, "h5/service.html");
        assertEquals(gateway.url() + "h5/service.html", shadowOf(caller).getNextStartedActivity().getStringExtra("URL"));
    }
}
