/*
 * Robolectric tests of APPRestIpv6Client and the SDK set-up against a BankGateway started fresh
 * for each test. The gateway's address also becomes ZjnxSdk's inner base URL. Answers come back on
 * the main looper, so await keeps running that looper. post and handler turn a SysDateVo answer or
 * a failure into a short string to compare. Requests recorded by the gateway's MockWebServer are
 * read back to check headers, JSON head and body fields, paths and methods. tearDown clears the
 * client's sessions so sid state does not carry into the next test.
 */
package com.brinevik.mbank.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Log;

import com.brinevik.mbank.sdk.ipv6test.APPIpv6ResponseHandler;
import com.brinevik.mbank.sdk.ipv6test.APPRestIpv6Client;
import com.brinevik.mbank.sdk.ipv6test.DefaultSSLFactory;
import com.brinevik.mbank.sdk.ipv6test.DefaultServiceResultManager;
import com.brinevik.mbank.sdk.ipv6test.HandshakeManager;
import com.brinevik.mbank.sdk.util.DeviceUtil;
import com.brinevik.mobile.biz.h5.sdk.ZjnxConfig;
import com.brinevik.mobile.biz.h5.vo.SysDateVo;
import com.brinevik.mobile.component.logging.Logs;
import com.brinevik.mobile.component.spstore.SharedPreferenceUtil;
import com.brinevik.mobile.h5core.h5container.YTWebViewManage;
import com.brinevik.mobile.network.param.YTBaseRequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import standin.BankGateway;

/** The bank REST client and the SDK set-up, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BankClientTest {

    private BankGateway gateway;

    @Before
    public void setUp() throws Exception {
        gateway = BankGateway.start();
        ZjnxSdk.getInstance().setInnerBaseUrl(gateway.url());
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
        APPRestIpv6Client.clearAllSessions();
    }

    /** Runs the main looper until the reference is set (callbacks arrive there). */
    static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds. A reference still null after that fails
        // the test with no answer.
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", ref.get());
        return ref.get();
    }

    /** Posts and returns "ok:<TIMESTAMP>" or "fail:<code>:<message>". */
    static String post(String url, String body) throws InterruptedException {
        final AtomicReference<String> result = new AtomicReference<>();
        APPRestIpv6Client.postWithParams(url, new YTBaseRequestParams(body), handler(result), null);
        return await(result);
    }

    /** Sets "ok:<TIMESTAMP>" or "fail:<code>:<message>". */
    static APPIpv6ResponseHandler<SysDateVo> handler(final AtomicReference<String> result) {
        // The JSON answer is parsed into SysDateVo before onSuccess, and any failure arrives as a
        // code and message pair.
        return new APPIpv6ResponseHandler<SysDateVo>(SysDateVo.class, null) {
            @Override
            public void onSuccess(SysDateVo vo) {
                result.set("ok:" + vo.getTIMESTAMP());
            }

            @Override
            public void onFailure(String code, String message) {
                result.set("fail:" + code + ":" + message);
            }
        };
    }

    @Test
    public void appStartSetsUpSdkAndCommonParams() throws Exception {
        // The application that Robolectric started for the test has already set up the image
        // loader, the config flags and the H5 cache, and turned error logging off.
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(ZjnxConfig.getInstance().isShowLeft());
        assertFalse(ZjnxConfig.getInstance().isShowReturn());
        assertTrue(YTWebViewManage.isH5CacheOn());
        assertFalse(Logs.isLoggable(Log.ERROR));

        long before = System.currentTimeMillis();
        String result = post(gateway.url() + "common/sysdate.do", "");
        // The timestamp after ok: is parsed and must not be earlier than the moment the request
        // was sent.
        assertTrue(result, Long.parseLong(result.substring(3)) >= before);
        RecordedRequest request = gateway.server().takeRequest();
        // Even with an empty caller body, the client sends user-agent android and channel 1000 in
        // the head. It also adds CLIENT_TYPE A, the device client number and a 14-digit REQ_TIME
        // to the body.
        assertEquals("android", request.getHeader("user-agent"));
        JSONObject message = new JSONObject(request.getBody().readUtf8());
        assertEquals("1000", message.getJSONObject("head").getString("H_CHNL_ID"));
        JSONObject body = message.getJSONObject("body");
        assertEquals("A", body.getString("CLIENT_TYPE"));
        assertEquals(DeviceUtil.getClientNo(RuntimeEnvironment.getApplication()), body.getString("CLIENT_NO"));
        assertTrue(body.getString("REQ_TIME").matches("\\d{14}"));
    }

    @Test
    public void createSessionKeepsSidPerChannelAndCookie() throws Exception {
        String connect = gateway.url() + "common/connect.do";
        // A session for channel 2000 is kept by channel but does not become the default sid, which
        // the channel 1000 session then sets.
        String other = createSession("2000", connect);
        assertEquals(other, APPRestIpv6Client.getSidForChannel("2000"));
        assertNotEquals(other, APPRestIpv6Client.getSid());
        String own = createSession("1000", connect);
        assertEquals(own, APPRestIpv6Client.getSid());
        assertEquals(other, APPRestIpv6Client.getSidForChannel("2000"));
        // The default sid is also kept as the first cookie.
        assertEquals(own, APPRestIpv6Client.getCookies().get(0).value());
        post(gateway.url() + "common/sysdate.do", "");
        // The first two recorded requests are the two connect calls, so the third is this post,
        // whose head must carry the default sid.
        gateway.server().takeRequest();
        gateway.server().takeRequest();
        JSONObject head = new JSONObject(gateway.server().takeRequest().getBody().readUtf8()).getJSONObject("head");
        assertEquals(own, head.getString("H_UPS_SID"));
    }

    /** Creates a session for the channel and returns the sid the gateway issued. */
    private String createSession(String channel, String url) throws InterruptedException {
        final AtomicReference<String> done = new AtomicReference<>();
        // Snapshot of the sids issued so far; what the gateway adds after the call is this
        // session's sid.
        Set<String> before = new HashSet<>(gateway.sessions);
        APPRestIpv6Client.createSession(channel, url, (ok, code, msg) -> done.set(ok + code));
        // The callback result is the ok flag followed by the code, so true1 means success with
        // code 1.
        assertEquals("true1", await(done));
        Set<String> issued = new HashSet<>(gateway.sessions);
        issued.removeAll(before);
        // One new sid is expected, and that sid is returned.
        return issued.iterator().next();
    }

    @Test
    public void failurePaths() throws Exception {
        // The gateway refuses the body x=1 with ERR_PARAM, and its message is passed through
        // unchanged.
        assertEquals("fail:ERR_PARAM:请求报文格式错误", post(gateway.url() + "common/sysdate.do", "x=1"));
        // An unknown path fails with the HTTP status 404 as its code.
        assertTrue(post(gateway.url() + "common/nothing.do", "").startsWith("fail:404:"));

        MockWebServer empty = new MockWebServer();
        // An empty 200 body fails with code -801.
        empty.enqueue(new MockResponse().setBody(""));
        empty.start();
        assertTrue(post(empty.url("/common/sysdate.do").toString(), "").startsWith("fail:-801:"));
        empty.shutdown();

        // A result key of RESULT, which the answer does not contain, gives -803. The setter is
        // static, so the default manager is restored in finally to keep other tests unaffected.
        APPIpv6ResponseHandler.setServiceResultManager(new DefaultServiceResultManager() {
            @Override
            public String getResultKey() {
                return "RESULT";
            }
        });
        try {
            assertTrue(post(gateway.url() + "common/sysdate.do", "").startsWith("fail:-803:"));
        } finally {
            APPIpv6ResponseHandler.setServiceResultManager(new DefaultServiceResultManager());
        }
    }

    @Test
    public void smV2RequestHandshakesFirst() throws Exception {
        // In SM_V2 mode the client calls common/handshake.do before the real request and keeps a
        // token in HandshakeManager. The version is reset in finally for the later tests.
        APPRestIpv6Client.setProtocolVersion(APPRestIpv6Client.SM_V2_VERSION);
        try {
            assertTrue(post(gateway.url() + "common/sysdate.do", "").startsWith("ok:"));
        } finally {
            APPRestIpv6Client.setProtocolVersion(APPRestIpv6Client.NULL_VERSION);
        }
        assertTrue(gateway.server().takeRequest().getPath().contains("common/handshake.do?"));
        assertTrue(gateway.server().takeRequest().getPath().endsWith("common/sysdate.do"));
        assertNotNull(HandshakeManager.getToken());
    }

    @Test
    public void getHelpersSendGetThroughTheConfiguredSslFactory() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        APPRestIpv6Client.getJson(gateway.url() + "common/sysdate.do", "", handler(result), null);
        assertTrue(await(result).startsWith("ok:"));
        // getJson sends its request as GET.
        assertEquals("GET", gateway.server().takeRequest().getMethod());

        final AtomicInteger used = new AtomicInteger();
        // The https request must go through the factory set here. The failing socket makes the
        // answer a failure, and the counter proves the factory was used.
        APPRestIpv6Client.setSslSocketFactory(new SSLSocketFactory() { // counts its use, then fails the connection
            public String[] getDefaultCipherSuites() { return new String[0]; }
            public String[] getSupportedCipherSuites() { return new String[0]; }
            public Socket createSocket(Socket s, String host, int port, boolean close) throws IOException {
                used.incrementAndGet();
                throw new IOException("app factory");
            }
            public Socket createSocket(String h, int p) throws IOException { throw new IOException(); }
            public Socket createSocket(String h, int p, InetAddress l, int lp) throws IOException { throw new IOException(); }
            public Socket createSocket(InetAddress h, int p) throws IOException { throw new IOException(); }
            public Socket createSocket(InetAddress h, int p, InetAddress l, int lp) throws IOException { throw new IOException(); }
        }, DefaultSSLFactory.trustManager);
        // Cleared so that await waits for the new answer instead of returning the earlier ok.
        result.set(null);
        APPRestIpv6Client.getJson(gateway.url().replace("http:", "https:") + "common/sysdate.do", "", handler(result), null);
        await(result);
        assertTrue(used.get() > 0);
    }

    @Test
    public void downloadCheckCodeDecodesImage() throws Exception {
        final AtomicReference<Bitmap> image = new AtomicReference<>();
        APPRestIpv6Client.downloadCheckCode(gateway.url() + "common/checkCode.do", new APPRestIpv6Client.CheckCodeDownLoadCallback() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                image.set(bitmap);
            }

            @Override
            public void onFailure(String url, int errCode, String errMsg) {
            }
        });
        // The gateway's check code image is decoded into a Bitmap, and its width of 80 shows the
        // decoding worked.
        assertEquals(80, await(image).getWidth());
    }

    @Test
    public void storeAndClientNumberPersist() {
        // A write returns true and reads back the same value; the client number is non-empty and
        // the same on a second call.
        assertTrue(SharedPreferenceUtil.setInfoToShared("parameter", "a=1"));
        assertEquals("a=1", SharedPreferenceUtil.getInfoFromShared("parameter"));
        String clientNo = DeviceUtil.getClientNo(RuntimeEnvironment.getApplication());
        assertFalse(clientNo.isEmpty());
        assertEquals(clientNo, DeviceUtil.getClientNo(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void clientNumberFallsBackToPreferencesWhenTheIdFileCannotBeWritten() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Write permission lets DeviceUtil try to put its id file under installDir.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Field dir = DeviceUtil.class.getDeclaredField("installDir");
        dir.setAccessible(true);
        File blocked = new File((String) dir.get(null), app.getPackageName()); // a file where the id's folder goes
        blocked.getParentFile().mkdirs();
        // A leftover file is deleted first, so createNewFile must succeed and the id's folder path
        // stays blocked.
        blocked.delete();
        assertTrue(blocked.createNewFile());
        Field cached = DeviceUtil.class.getDeclaredField("cachedId");
        cached.setAccessible(true);
        try {
            cached.set(null, ""); // first run of the process
            String clientNo = DeviceUtil.getClientNo(app);
            // Clearing the cache again forces a second lookup. With the file path still blocked,
            // it must return the same number as the first.
            cached.set(null, "");
            assertEquals(clientNo, DeviceUtil.getClientNo(app));
        } finally {
            blocked.delete();
        }
    }
}
