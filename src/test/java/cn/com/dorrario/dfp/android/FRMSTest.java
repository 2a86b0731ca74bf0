/*
 * Robolectric tests of the FRMS token request and the WebView fingerprint run. Token tests point
 * FRMS at a MockWebServer through the lanxi.dfp.url system property, then check what the callbacks
 * report and what ends up in the dfp_storage preferences. Fingerprint tests read the DfpWebView's
 * private WebView by reflection, finish the page load by hand and answer through its JS bridge.
 * Both callbacks write to one results list, which awaitResult drains while running the main
 * looper.
 */
package cn.com.dorrario.dfp.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.brinevik.mbank.sdk.ZjnxSdk;

import cn.com.dorrario.dfp.android.obj.customer.DFPCallback;
import cn.com.dorrario.dfp.android.obj.customer.TokenCallback;
import cn.com.dorrario.dfp.android.webview.DfpWebView;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.FingerprintServer;

/** FRMS's two jobs with callbacks written the way ZjnxSdk.setFrms writes them. */
@RunWith(RobolectricTestRunner.class)
public class FRMSTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Each callback adds a prefixed string here, and awaitResult removes the oldest, so the prefix
     * shows which callback answered.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * One server per test, shut down by stop after each test.
     */
    private final MockWebServer server = new MockWebServer();

    private final TokenCallback tokenCallback = new TokenCallback() {
        @Override
        public void onSuccess(String result) {
            results.add("token " + result);
        }

        @Override
        public void onFailure(String error) {
            results.add("error " + error);
        }
    };

    private final DFPCallback fingerprintCallback = new DFPCallback() {
        @Override
        public void onFailure(String error) {
            results.add("error " + error);
        }

        @Override
        public void onSuccess(String result) {
            results.add("fingerprint " + result);
        }
    };

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds in all. It idles the main looper
     * each round so callbacks queued there can run, and returns null if nothing arrived.
     */
    private String awaitResult() throws InterruptedException {
        for (int k = 0; k < 500 && results.isEmpty(); k++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return results.isEmpty() ? null : results.remove(0);
    }

    private void startServer() throws Exception {
        // Port 0 lets the system pick a free loopback port. The token URL is then published as a
        // system property for FRMS to send to.
        server.start(InetAddress.getLoopbackAddress(), 0);
        System.setProperty("lanxi.dfp.url", server.url("/dfp/token").toString());
    }

    /**
     * Sets every field on the FRMS singleton again before each request, so passing null replaces
     * the customer id the previous request used.
     */
    private String requestToken(String customerId) throws Exception {
        FRMS.getInstance().init(app);
        FRMS.getInstance().setCustomerId(customerId);
        FRMS.getInstance().setCustomerKey("key1");
        FRMS.getInstance().setOrgId("ORG_ID_PLACEHOLDER");
        FRMS.getInstance().requestToken(1000, tokenCallback);
        return awaitResult();
    }

    @Test
    public void tokenFromStandIn() throws Exception {
        // A dispatcher answers each request as it comes instead of from a queue, so every repeated
        // request gets a reply.
        server.setDispatcher(new FingerprintServer());
        startServer();
        String result = requestToken("c1");
        SharedPreferences prefs = app.getSharedPreferences("dfp_storage", Context.MODE_PRIVATE);
        // The token handed to the callback must equal the one FRMS stored under token in
        // dfp_storage.
        assertEquals("token " + prefs.getString("token", null), result);
        // tokenTime must be 13 digits, the width of a millisecond epoch time.
        assertTrue(result.length() > 20 && prefs.getString("tokenTime", "").matches("\\d{13}"));
        RecordedRequest request = server.takeRequest();
        // The request body carries the customer id, key and org id as one JSON object, in that
        // order.
        assertEquals("{\"customerId\":\"c1\",\"customerKey\":\"key1\",\"orgId\":\"ORG_ID_PLACEHOLDER\"}",
                request.getBody().readUtf8());
        // a request without the customer id is refused and keeps the stored token
        assertEquals("error retCode：1", requestToken(null));
        // prefs is read again here, so this shows the stored token is still the one from the first
        // request.
        assertEquals("token " + prefs.getString("token", null), result);
    }

    @Test
    public void tokenFailures() throws Exception {
        startServer();
        // Each pair is a 200 body and the error FRMS reports for it: non-zero status, missing
        // rsp_header, missing rsp_body, and retCode 0 without a tokenId.
        String[][] cases = {
                {"{\"rsp_header\":{\"status\":2},\"rsp_body\":{}}", "status：2"},
                {"{\"rsp_body\":{\"retCode\":0,\"tokenId\":\"t\"}}", "rsp_header is null"},
                {"{\"rsp_header\":{\"status\":0}}", "rsp_body is null"},
                {"{\"rsp_header\":{\"status\":0},\"rsp_body\":{\"retCode\":0}}", "on Success Exception"}};
        // Each case queues one response and makes one request, so the responses are used in order.
        for (String[] c : cases) {
            server.enqueue(new MockResponse().setBody(c[0]));
            assertEquals("error " + c[1], requestToken("c1"));
        }
        // A non-2xx status is reported as its bare code, without the body.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("busy"));
        assertEquals("error 500", requestToken("c1"));
        // A reply whose headers are held back 1500 ms ends as Network Error, and its {} body is
        // never parsed.
        server.enqueue(new MockResponse().setBody("{}").setHeadersDelay(1500, TimeUnit.MILLISECONDS));
        assertEquals("error Network Error", requestToken("c1"));
        // With the server shut down the connection is refused, and the error text begins with the
        // exception's class name.
        server.shutdown();
        assertTrue(requestToken("c1").startsWith("error java.net.ConnectException"));
    }

    /**
     * c1 needs no escaping, so its quoted form is the same text.
     */
    private DfpWebView.JsBridge startFingerprint(long timeout) throws Exception {
        return startFingerprint(timeout, "c1", "c1");
    }

    /**
     * Starts the page for the customer id, checks the script call that feeds it (the id as its literal holds it)
     * and returns the bridge object "JS" that its script calls.
     */
    private DfpWebView.JsBridge startFingerprint(long timeout, String customerId, String quotedId) throws Exception {
        FRMS.getInstance().init(app);
        FRMS.getInstance().setCustomerId(customerId);
        FRMS.getInstance().setOrgId("ORG_ID_PLACEHOLDER");
        FRMS.getInstance().requestFingerprint(timeout, fingerprintCallback);
        // Runs the work queued on the main looper, so the WebView exists and has loaded its page
        // before it is inspected.
        shadowOf(getMainLooper()).idle();
        // webView is private in DfpWebView, so it is read by reflection from the dfpWebView held
        // by the FRMS instance.
        Field field = DfpWebView.class.getDeclaredField("webView");
        field.setAccessible(true);
        WebView view = (WebView) field.get(FRMS.getInstance().dfpWebView);
        ShadowWebView shadow = shadowOf(view);
        assertEquals("file:///android_asset/dfp/test.html", shadow.getLastLoadedUrl());
        // Robolectric runs no page scripts, so the test calls onPageFinished itself. That call is
        // what makes FRMS load the inputFields script.
        shadow.getWebViewClient().onPageFinished(view, shadow.getLastLoadedUrl());
        // inputFields gets the customer and org id JSON as a single-quoted literal, then the mode
        // all and an empty third argument.
        assertEquals("javascript:inputFields('{\"customerId\":\"" + quotedId + "\",\"orgId\":\"ORG_ID_PLACEHOLDER\"}','all','')",
                shadow.getLastLoadedUrl());
        return (DfpWebView.JsBridge) shadow.getJavascriptInterface("JS");
    }

    @Test
    public void fingerprintThroughBridge() throws Exception {
        // An expiry one day ahead (86400000 ms) is accepted and stored unchanged.
        long expire = System.currentTimeMillis() + 86400000L;
        startFingerprint(5000).onSuccess("{\"fingerprint\":\"a8e56c31e1744783\",\"expireTime\":" + expire + "}");
        assertEquals("fingerprint a8e56c31e1744783", awaitResult());
        SharedPreferences prefs = app.getSharedPreferences("dfp_storage", Context.MODE_PRIVATE);
        // A fingerprint is stored with its expiry in the same dfp_storage preferences as the
        // token.
        assertEquals("a8e56c31e1744783", prefs.getString("fingerprint", null));
        assertEquals(expire, prefs.getLong("expireTime", 0));
        // the page ships with the app and answers through the bridge
        try (Scanner page = new Scanner(app.getAssets().open("dfp/test.html"), "UTF-8").useDelimiter("\\A")) {
            // The \A delimiter makes Scanner return the whole asset as one token. The regex checks
            // that the page defines inputFields(ext, mode, jsParam) and later calls JS.onSuccess.
            assertTrue(page.next().matches("(?s).*function inputFields\\(ext, mode, jsParam\\).*JS\\.onSuccess\\(.*"));
        }
    }

    @Test
    public void fingerprintInputWithQuote() throws Exception {
        // the apostrophe is escaped, so the script literal stays whole
        startFingerprint(5000, "O'Hara", "O\\'Hara");
    }

    @Test
    public void fingerprintTimesOut() throws Exception {
        // the page's own failure is only logged: the run ends through the timeout
        startFingerprint(1000).onFailed("TypeError");
        // 900 ms into the 1000 ms timeout nothing has been reported; 200 ms more passes the limit.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        assertTrue(results.isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("error time out", awaitResult());
    }

    @Test
    public void fingerprintRejected() throws Exception {
        // A short fingerprint with expireTime 0 is reported as Get FingerPrint Fail instead of
        // being stored.
        startFingerprint(5000).onSuccess("{\"fingerprint\":\"a8e5\",\"expireTime\":0}");
        assertEquals("error Get FingerPrint Fail", awaitResult());
        // Text that is not JSON is reported as Get FingerPrint Exception.
        startFingerprint(5000).onSuccess("<html>");
        assertEquals("error Get FingerPrint Exception", awaitResult());
    }

    @Test
    public void setFrmsToastsFailures() throws Exception {
        startServer();
        server.enqueue(new MockResponse().setResponseCode(500).setBody("busy"));
        // setFrms runs both jobs with these keys. The queued 500 fails the token request and shows
        // the first toast.
        ZjnxSdk.getInstance().setFrmsKeys("c1", "key1");
        ZjnxSdk.getInstance().setFrms(app);
        for (int k = 0; k < 500 && ShadowToast.shownToastCount() == 0; k++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // The token failure toast ends with the HTTP code after the full-width colon.
        assertEquals("获取腾讯设备指纹失败：500", ShadowToast.getTextOfLatestToast());
        // Advancing the looper by 5000 ms lets the other job time out, and its toast becomes the
        // latest, ending in time out.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals("获取邦盛设备指纹失败：time out", ShadowToast.getTextOfLatestToast());
    }
}
