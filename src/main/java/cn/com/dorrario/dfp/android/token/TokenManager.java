/*
 * Requests a token from the configured server with a JSON POST through Volley and reports each
 * request's outcome through the stored callback. One shared instance holds the context, the
 * callback and a request queue built on first use, so setContext must run before requestToken.
 * setCallback also applies to responses still pending, because the listeners read the field when
 * they fire. On success the token is stored with the current time before onSuccess is called, and
 * every other path ends in onFailure with a short reason.
 */
package cn.com.dorrario.dfp.android.token;

import android.content.Context;

import cn.com.dorrario.dfp.android.core.storage.StorageManager;
import cn.com.dorrario.dfp.android.obj.ResponseData;
import cn.com.dorrario.dfp.android.obj.customer.TokenCallback;
import cn.com.dorrario.dfp.android.utilities.DfpConfig;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TokenManager {

    /**
     * The holder class is loaded only on the first call, which gives lazy, thread-safe creation of
     * the single instance.
     */
    public static TokenManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {

        public static final TokenManager instance = new TokenManager();
    }

    private Context context;

    private TokenCallback callback;

    /**
     * Built on the first request from the application context and reused afterwards.
     */
    private RequestQueue requestQueue;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCallback(TokenCallback callback) {
        this.callback = callback;
    }

    /**
     * Failures while building or queueing the request, such as a null context, are caught at the
     * end and reported with the exception message, which may itself be null.
     */
    public void requestToken(JSONObject params) {
        try {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            if (requestQueue == null) {
                if (callback != null) {
                    callback.onFailure("requestQueue is null");
                }
                return;
            }
            // The cache is cleared here, and caching is switched off below, so each token request
            // goes to the server.
            requestQueue.getCache().clear();
            final Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, DfpConfig.serverUrl, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    ResponseData responseData = ResponseData.parse(response);
                    if (responseData == null) {
                        if (callback != null) {
                            callback.onFailure("udResponse is null");
                        }
                        return;
                    }
                    try {
                        JSONObject header = responseData.getHeader();
                        if (header == null) {
                            if (callback != null) {
                                callback.onFailure("rsp_header is null");
                            }
                            return;
                        }
                        // A missing status or retCode field throws a JSONException, which lands in
                        // the catch below as "on Success Exception".
                        int status = header.getInt("status");
                        if (status == 0) {
                            JSONObject body = responseData.getBody();
                            if (body == null) {
                                if (callback != null) {
                                    callback.onFailure("rsp_body is null");
                                }
                                return;
                            }
                            int retCode = body.getInt("retCode");
                            // Only status 0 together with retCode 0 counts as success, and any
                            // other value is reported with its number, so retCode 5 gives
                            // "retCode：5".
                            if (retCode == 0) {
                                String token = body.getString("tokenId");
                                // The timestamp is saved as decimal milliseconds text alongside
                                // the token.
                                StorageManager.getInstance().saveToken(context, token, System.currentTimeMillis() + "");
                                if (callback != null) {
                                    callback.onSuccess(token);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure("retCode：" + retCode);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure("status：" + status);
                            }
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure("on Success Exception");
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Prefers the error message, then the HTTP status code as text such as "500",
                    // and falls back to a fixed text when neither exists.
                    if (callback != null) {
                        if (error != null && error.getMessage() != null) {
                            callback.onFailure(error.getMessage());
                        } else if (error != null && error.networkResponse != null) {
                            callback.onFailure(error.networkResponse.statusCode + "");
                        } else {
                            callback.onFailure("Network Error");
                        }
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json;");
                    return headers;
                }
            };
            // Zero keeps Volley's default retry policy, while any other value means a single
            // attempt with no retries, so 5000 gives one try with a 5000 ms timeout.
            if (DfpConfig.timeoutMillis != 0) {
                request.setRetryPolicy(new DefaultRetryPolicy((int) DfpConfig.timeoutMillis, 0, 0));
            }
            request.setShouldCache(false);
            requestQueue.add(request);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e.getMessage());
            }
        }
    }
}
