/*
 * Builds a JSON object with "errCode" and "errMsg" fields; a JSONException is only logged, and the
 * partly filled object is still returned.
 */
package com.brinevik.mbank.sdk.util;

import com.brinevik.mobile.component.logging.Logs;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeErr {
    public static JSONObject buildError(String errCode, String errMsg) {
        JSONObject json = new JSONObject();
        try {
            json.put("errCode", errCode);
            json.put("errMsg", errMsg);
        }catch (JSONException e) {
            Logs.e("JsBridgeErr", e.getMessage());
        }
        return json;
    }
}
