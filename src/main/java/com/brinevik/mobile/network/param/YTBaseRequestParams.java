/*
 * Request body holding a fixed JSON string sent as application/json, plus a static hook that
 * supplies the common params. The hook is shared by every instance and is replaced by each
 * setParamsInitListener call.
 */
package com.brinevik.mobile.network.param;

import java.util.Map;

/**
 * JSON request body; a blank body is filled by the client with the common params.
 */
public class YTBaseRequestParams implements YTRequestParams {

    public interface OnParamsInitListener {
        Map<String, Object> onAddCommonParams();
    }

    private static OnParamsInitListener paramsInitListener;
    private final String params;

    public YTBaseRequestParams(int capacity) {
        // The body starts as an empty string, so this instance is the blank case.
        this("");
    }

    public YTBaseRequestParams(String json) {
        params = json;
    }

    public static void setParamsInitListener(OnParamsInitListener listener) {
        paramsInitListener = listener;
    }

    public static OnParamsInitListener getParamsInitListener() {
        return paramsInitListener;
    }

    @Override
    public String getContentType() {
        return "application/json";
    }

    @Override
    public String getParamsString() {
        return params;
    }
}
