package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;

/**
 * Stand-in for the device-fingerprint token server (run on a MockWebServer on loopback; the app finds it
 * through the property "lanxi.dfp.url"). A JSON request naming customerId, customerKey and orgId gets a
 * new tokenId; a request missing one gets retCode 1; a body that is no JSON object gets status 1.
 */
public class FingerprintServer extends Dispatcher {

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String header = "{\"status\":1}";
        String body = "{}";
        try {
            JSONObject req = new JSONObject(request.getBody().clone().readUtf8());
            header = "{\"status\":0}";
            body = "{\"retCode\":1}";
            String id = req.optString("customerId");
            String key = req.optString("customerKey");
            String org = req.optString("orgId");
            if (!id.isEmpty() && !key.isEmpty() && !org.isEmpty()) {
                String seed = id + '|' + key + '|' + org + '|' + System.nanoTime();
                body = new JSONObject().put("retCode", 0)
                        .put("tokenId", UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString()).toString();
            }
        } catch (Exception malformed) {
            // header stays status 1
        }
        return new MockResponse().setHeader("Content-Type", "application/json")
                .setBody("{\"rsp_header\":" + header + ",\"rsp_body\":" + body + "}");
    }
}
