/*
 * Stand-in for the bank's gateway (not part of the product): a small HTTP server on a loopback
 * port, carried by OkHttp's MockWebServer. It answers in the gateway's head/body envelope:
 * common/sysdate.do with the current server time, common/connect.do with a fresh session sid (also
 * set as the cookie SESSION),
 * common/handshake.do with a fresh token, common/checkCode.do with a fresh check-code image,
 * h5/echo.do (the service the H5 pages' post and getNativeCache tests call) with the request's
 * body plus SEQ, the number of echo requests so far, and 404 for any other request. A POST that is
 * no head/body envelope of JSON objects gets the status ERR_PARAM.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONObject;

public class BankGateway extends Dispatcher {

    private final MockWebServer server = new MockWebServer();
    /** Session sids the gateway has issued. */
    public final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final Random random = new Random();
    private final AtomicInteger echoes = new AtomicInteger();

    /** Starts the gateway on a free loopback port. */
    public static BankGateway start() throws IOException {
        BankGateway gateway = new BankGateway();
        gateway.server.setDispatcher(gateway);
        gateway.server.start(InetAddress.getLoopbackAddress(), 0);
        return gateway;
    }

    /** Base URL, ending in "/". */
    public String url() {
        return server.url("/").toString();
    }

    public MockWebServer server() {
        return server;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        try {
            JSONObject message = null;
            if ("POST".equals(request.getMethod())) {
                message = new JSONObject(request.getBody().clone().readUtf8());
                if (message.optJSONObject("head") == null || message.optJSONObject("body") == null) {
                    return envelope("ERR_PARAM", "请求报文格式错误", null, new JSONObject());
                }
            }
            if (path.equals("/common/sysdate.do")) {
                return envelope("1", "success", null, new JSONObject().put("TIMESTAMP", String.valueOf(System.currentTimeMillis())));
            }
            if (path.equals("/common/connect.do")) {
                String sid = UUID.randomUUID().toString();
                sessions.add(sid);
                return envelope("1", "success", sid, new JSONObject()).addHeader("Set-Cookie", "SESSION=" + sid + "; Path=/");
            }
            if (path.equals("/common/handshake.do")) {
                return envelope("1", "success", null, new JSONObject().put("TIMESTAMP", String.valueOf(System.currentTimeMillis()))
                        .put("expiry", "300").put("token", UUID.randomUUID().toString()));
            }
            if (path.endsWith("/h5/echo.do")) {
                JSONObject body = message == null ? new JSONObject() : message.getJSONObject("body");
                return envelope("1", "success", null, body.put("SEQ", echoes.incrementAndGet()));
            }
            if (path.equals("/common/checkCode.do")) {
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(checkCodeImage()));
            }
        } catch (org.json.JSONException e) {
            return envelope("ERR_PARAM", "请求报文格式错误", null, new JSONObject());
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
        return new MockResponse().setResponseCode(404).setBody("no such service: " + path);
    }

    private MockResponse envelope(String status, String msg, String sid, JSONObject body) {
        try {
            JSONObject head = new JSONObject().put("H_STATUS", status).put("H_MSG", msg);
            if (sid != null) head.put("H_UPS_SID", sid);
            return new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8")
                    .setBody(new JSONObject().put("head", head).put("body", body).toString());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] checkCodeImage() throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(Color.BLACK);
        g.drawString(String.format("%04d", random.nextInt(10000)), 20, 20);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
