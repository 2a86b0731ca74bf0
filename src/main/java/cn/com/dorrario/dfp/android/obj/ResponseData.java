/*
 * Holds one of two parsed answers: parse fills only header and body, parseFingerprint fills only
 * fingerprint and expireTime. The fields of the other kind stay null, or -1 for expireTime. Both
 * factories return null for a null input.
 */
package cn.com.dorrario.dfp.android.obj;

import org.json.JSONObject;

/**
 * A token server answer {"rsp_header":{..},"rsp_body":{..}}, or a fingerprint page result
 * {"fingerprint":"..","expireTime":ms}.
 */
public class ResponseData {

    private JSONObject header;
    private JSONObject body;
    private String fingerprint;
    /**
     * -1 means no expiry was given.
     */
    private long expireTime = -1L;

    public static ResponseData parse(JSONObject response) {
        if (response == null) {
            return null;
        }
        ResponseData data = new ResponseData();
        // optJSONObject yields null when the key is missing or not an object, so callers must
        // check both parts.
        data.header = response.optJSONObject("rsp_header");
        data.body = response.optJSONObject("rsp_body");
        return data;
    }

    public static ResponseData parseFingerprint(JSONObject result) {
        if (result == null) {
            return null;
        }
        ResponseData data = new ResponseData();
        data.fingerprint = result.optString("fingerprint", null);
        // Falls back to -1 when the key is missing or not a number.
        data.expireTime = result.optLong("expireTime", -1L);
        return data;
    }

    public JSONObject getHeader() {
        return header;
    }

    public JSONObject getBody() {
        return body;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
