/*
 * Singleton facade over the fingerprint and token flows. init wraps the application context into a
 * DfpWebView and hands it to TokenManager, the setters keep the credentials in fields, and each
 * request builds a JSON object from those fields at call time. init must run before
 * requestFingerprint, whose first use of dfpWebView would otherwise fail on null. Setters called
 * after a request only affect later requests.
 */
package cn.com.dorrario.dfp.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dorrario.dfp.android.obj.customer.DFPCallback;
import cn.com.dorrario.dfp.android.obj.customer.TokenCallback;
import cn.com.dorrario.dfp.android.token.TokenManager;
import cn.com.dorrario.dfp.android.utilities.DfpConfig;
import cn.com.dorrario.dfp.android.webview.DfpWebView;
import cn.com.dorrario.dfp.android.webview.WebViewState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry of the fingerprint SDK: init and the setters keep the settings, requestFingerprint runs the
 * fingerprint page and requestToken requests the token.
 */
public class FRMS {

    /**
     * Eagerly created once per class load, so every caller shares the same credentials and web
     * view.
     */
    private static final FRMS instance = new FRMS();

    public static FRMS getInstance() {
        return instance;
    }

    DfpWebView dfpWebView;
    private String customerId;
    private String customerKey;
    private String orgId;

    public void init(Context context) {
        // The application context outlives any activity, so the long-lived singleton does not keep
        // a passed activity alive.
        dfpWebView = new DfpWebView(context.getApplicationContext());
        TokenManager.getInstance().setContext(context.getApplicationContext());
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerKey(String customerKey) {
        this.customerKey = customerKey;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * Reads the arguments as key, value, key, value; for example json("a", "1", "b", "2") gives
     * {"a":"1","b":"2"}. An odd count throws ArrayIndexOutOfBoundsException. A null value makes
     * JSONObject.put remove the key, so an unset credential is left out rather than sent as null.
     */
    private static JSONObject json(String... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int k = 0; k < pairs.length; k += 2) {
                json.put(pairs[k], pairs[k + 1]);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** The page reports on its own thread: the result is handed to the caller on the main thread. */
    public void requestFingerprint(long timeout, final DFPCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // The flag is static and shared, so it is cleared before each run starts.
        WebViewState.finished = false;
        dfpWebView.startFingerprint(json("customerId", customerId, "orgId", orgId), "all", new DFPCallback() {
            @Override
            public void onSuccess(final String result) {
                // Re-posting to the main looper lets the caller touch views from its callback.
                main.post(() -> callback.onSuccess(result));
            }

            @Override
            public void onFailure(final String error) {
                main.post(() -> callback.onFailure(error));
            }
        }, timeout);
    }

    public void requestToken(long timeout, TokenCallback callback) {
        // Read again on every request, so changing the system property takes effect on the next
        // call; DfpConfig is static, so the latest call's URL and timeout win.
        DfpConfig.serverUrl = System.getProperty("lanxi.dfp.url", "http://127.0.0.1:18083/dfp/token");
        DfpConfig.timeoutMillis = timeout;
        // The callback is held by the TokenManager singleton, so a second request before the first
        // answers replaces the first caller's callback.
        TokenManager.getInstance().setCallback(callback);
        TokenManager.getInstance().requestToken(json("customerId", customerId, "customerKey", customerKey, "orgId", orgId));
    }
}
