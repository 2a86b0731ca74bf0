/*
 * Runs the H5 containers WebViewActivity and WebViewNetworkActivity under Robolectric, passing the
 * fixed PAGE in the "URL" extra. The helpers open an activity with extras, call bridge plugins as
 * page script does, press back as a down/up pair and switch simulated connectivity, each idling
 * the main looper so posted work finishes before the assertions. Header buttons call page
 * callbacks, so their effect is read from the WebView shadow's last evaluated script. The cache
 * test is separate: it serves one script from MockWebServer and checks that H5BaseCacheInterceptor
 * fetches it once.
 */
package com.brinevik.mobile.biz.h5.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brinevik.mobile.biz.h5.R;
import com.brinevik.mbank.sdk.ZjnxSdk;
import com.brinevik.mobile.h5core.h5cache.intereceptor.H5BaseCacheInterceptor;
import com.brinevik.mobile.h5core.h5container.YTWebViewManage;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;
import com.brinevik.mobile.ytui.widget.shapeloading.YTLoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The H5 containers under Robolectric: page loading, top bars, the JS bridge, back key, network state, cache. */
@RunWith(RobolectricTestRunner.class)
public class ContainerTest {

    static final String PAGE = "http://localhost/h5/index.html";

    /**
     * putExtras copies every extra of the bare intent onto one aimed at cls, and setup() moves the
     * activity through create, start and resume.
     */
    static <T extends Activity> T open(Class<T> cls, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(extras);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Calls a plugin as a page would and returns the script the WebView last evaluated. */
    static String call(Activity a, String plugin, String params) {
        // The bridge is looked up under the name the container registered it with on the WebView.
        WebView webView = a.findViewById(R.id.webView);
        WebViewJavascriptBridgeClient bridge = (WebViewJavascriptBridgeClient)
                shadowOf(webView).getJavascriptInterface(WebViewJavascriptBridgeClient.JS_NAME);
        bridge.callHandler(plugin, params);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sends a full key press, down then up, so a handler on either action is reached.
     */
    static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Sets the active network to Wi-Fi, connected or disconnected. It then sends the connectivity
     * broadcast the containers register for and idles so their receivers run.
     */
    static void network(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void webViewActivityRunsPageAndPlugins() {
        WebViewActivity a = open(WebViewActivity.class, new Intent().putExtra("URL", PAGE));
        WebView webView = a.findViewById(R.id.webView);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_top_bar).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.llTopLeft).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.llTopLeftCancel).getVisibility());
        // The shadow reports the pushed entry's title as the page title, which onPageFinished
        // copies into the top bar.
        shadowOf(webView).pushEntryToHistory("账户首页");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, PAGE);
        assertEquals("账户首页", text(a, R.id.tvTopTextTitle));

        // Parameters are loose script-style objects with unquoted keys and single quotes. Each
        // button's func name is evaluated as "func()" when the button is clicked.
        call(a, "initPageTitle", "{title:'转账',leftButton:{exist:true,name:'back',func:'onBack'},rightButton:{exist:true,name:'帮助',func:'help'}}");
        assertEquals("onBack()", clickAndRead(a, R.id.llTopLeft));
        assertEquals("转账", text(a, R.id.tvTopTextTitle));
        assertEquals("help()", clickAndRead(a, R.id.tvTopRightOne));

        // openWaitPanel and hideWaitPanel show and dismiss the same YTLoadingDialog.
        call(a, "openWaitPanel", "{}");
        YTLoadingDialog dialog = (YTLoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        call(a, "hideWaitPanel", "{}");
        assertFalse(dialog.isShowing());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A connection error reported for the page raises an alert dialog.
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "", PAGE);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        AtomicReference<Uri[]> chosen = new AtomicReference<>();
        // The container launches an ACTION_CHOOSER intent for a result and passes the returned
        // data URI to the callback as a one-element array.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, (ValueCallback<Uri[]>) chosen::set, null);
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://f/1")));
        assertEquals("content://f/1", chosen.get()[0].toString());

        call(a, "gotoBack", "{}");
        assertTrue(a.isFinishing());
    }

    static String clickAndRead(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf((WebView) a.findViewById(R.id.webView)).getLastEvaluatedJavascript();
    }

    @Test
    public void backKeyRouting() {
        // With KEYBACK_USE false, the back key is ignored.
        WebViewActivity swallow = open(WebViewActivity.class, new Intent().putExtra("URL", PAGE).putExtra("KEYBACK_USE", false));
        back(swallow);
        assertFalse(swallow.isFinishing());

        WebViewActivity routed = open(WebViewActivity.class, new Intent().putExtra("URL", PAGE));
        // Once the page has defined a left-button func, back evaluates it instead of finishing.
        call(routed, "initPageTitle", "{leftButton:{exist:true,name:'back',func:'pageBack'}}");
        back(routed);
        assertFalse(routed.isFinishing());
        assertEquals("pageBack()", shadowOf((WebView) routed.findViewById(R.id.webView)).getLastEvaluatedJavascript());

        // With neither setting, back finishes the container.
        WebViewActivity plain = open(WebViewActivity.class, new Intent().putExtra("URL", PAGE));
        back(plain);
        assertTrue(plain.isFinishing());
    }

    @Test
    public void headerModes() {
        // showHeader 0 hides the top bar. The theme is light by default and dark under the night
        // qualifier.
        WebViewActivity hidden = open(WebViewActivity.class, new Intent().putExtra("URL", PAGE).putExtra("showHeader", 0));
        assertEquals(View.GONE, hidden.findViewById(R.id.layout_top_bar).getVisibility());
        assertTrue(isLightTheme(hidden));
        RuntimeEnvironment.setQualifiers("+night");
        assertFalse(isLightTheme(open(WebViewActivity.class, new Intent().putExtra("URL", PAGE))));
        // Restores the day qualifier so the next activities are not built in night mode.
        RuntimeEnvironment.setQualifiers("+notnight");

        // For the sheet, height sets the window height, and title fills the bar. showOrNot 1 shows
        // the title icon, and flag "back" leaves the left text hidden.
        WebViewNetworkActivity sheet = open(WebViewNetworkActivity.class, new Intent().putExtra("URL", PAGE)
                .putExtra("showHeader", 1).putExtra("title", "理财").putExtra("flag", "back").putExtra("showOrNot", 1)
                .putExtra("height", 600));
        assertEquals(PAGE, shadowOf((WebView) sheet.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(600, sheet.getWindow().getAttributes().height);
        assertEquals("理财", text(sheet, R.id.tvTopTextTitle));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.iv_TopTitle).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.tvTopLeft).getVisibility());

        // This plugin uses capitalised keys: Title sets the bar title, Flag the left label, and
        // BouncedCallBack the function the left button calls.
        call(sheet, "reloadNetworkMaskHeader", "{Title:'明细',Flag:'关闭',BouncedCallBack:'closeSheet'}");
        assertEquals("closeSheet()", clickAndRead(sheet, R.id.llTopLeft));
        assertEquals("明细", text(sheet, R.id.tvTopTextTitle));
        assertEquals("关闭", text(sheet, R.id.tvTopLeft));
        // Back leaves this sheet open.
        back(sheet);
        assertFalse(sheet.isFinishing());
    }

    /**
     * Passing true makes resolveAttribute follow references, and non-zero data means the boolean
     * attribute is true.
     */
    static boolean isLightTheme(Activity a) {
        TypedValue value = new TypedValue();
        a.getTheme().resolveAttribute(android.R.attr.isLightTheme, value, true);
        return value.data != 0;
    }

    @Test
    public void networkLostAndBack() {
        WebViewActivity a = open(WebViewActivity.class, new Intent().putExtra("URL", PAGE));
        network(false);
        // Losing the network shows the no-network image and the reload button over the page.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_net).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_reload).getVisibility());
        network(true);
        assertEquals(View.GONE, a.findViewById(R.id.iv_net).getVisibility());
        // Reconnecting hides the image and runs YT.refreshPage() through a javascript: URL instead
        // of reloading PAGE.
        assertEquals("javascript:YT.refreshPage()", shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());

        // A sheet opened with flag "close" reports lost connectivity as a toast.
        open(WebViewNetworkActivity.class, new Intent().putExtra("URL", PAGE).putExtra("flag", "close"));
        network(false);
        assertEquals("无网络状态，请检查网络设置。", ShadowToast.getTextOfLatestToast());
        // Exactly one toast, even though the WebViewActivity opened above still receives the
        // broadcast.
        assertEquals(1, ShadowToast.shownToastCount());
        // Restores connectivity so later tests start online.
        network(true);
    }

    @Test
    public void h5CacheFetchesOnceAndServesFromDisk() throws Exception {
        MockWebServer server = new MockWebServer();
        // Only one response is queued, so the second read must be served from disk; the request
        // count below confirms it.
        server.enqueue(new MockResponse().setBody("var app = 1;"));
        server.start();
        String base = server.url("/").toString();
        // The cache is set up for the inner base URL, which decides which URLs the interceptor
        // handles.
        ZjnxSdk.getInstance().setInnerBaseUrl(base);
        ZjnxSdk.getInstance().initH5Cache(RuntimeEnvironment.getApplication());
        H5BaseCacheInterceptor interceptor = new H5BaseCacheInterceptor();
        for (int i = 0; i < 2; i++) {
            // Both passes read the first line of the data the interceptor returns.
            assertEquals("var app = 1;", new Scanner(interceptor.intercept(base + "h5/app.js").getData()).nextLine());
        }
        assertEquals(1, server.getRequestCount());
        // A URL outside the base URL gets null.
        assertNull(interceptor.intercept("http://localhost/other.js"));
        // With the cache switched off, even a cached URL gets null. The switch is turned back on
        // so other tests are unaffected.
        YTWebViewManage.h5CacheSwitch(false);
        assertNull(interceptor.intercept(base + "h5/app.js"));
        YTWebViewManage.h5CacheSwitch(true);
        server.shutdown();
    }
}
