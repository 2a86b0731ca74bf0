/*
 * Serves a versioned response cache to the page, keyed by the MD5 of the requested url, with
 * "-ver" and "-val" suffixes for the version and the body. execute first looks up the stored
 * version through CacheSessoinDataManager, where cacheType picks the store, and replies at once
 * with the stored body when that version equals the requested one. Otherwise it posts params to
 * url through APPRestClient with an AppJSResponseHandler. On success the handler writes the new
 * version and body with SharedPreferenceUtil and passes the body to the page as JSON; on failure
 * it forwards the error description.
 */
package com.brinevik.mobile.biz.h5.plugin.storage;

import android.app.Activity;

import com.brinevik.mbank.util.security.CryptoUtil;
import com.brinevik.mobile.component.logging.Logs;
import com.brinevik.mobile.component.spstore.SharedPreferenceUtil;
import com.brinevik.mobile.framework.utils.CacheSessoinDataManager;
import com.brinevik.mobile.framework.utils.StringUtil;
import com.brinevik.mobile.h5core.jsbridge.WVJBResponseCallback;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;
import com.brinevik.mobile.h5core.jsbridge.plugin.YTBasePlugin;
import com.brinevik.mobile.network.http.APPRestClient;
import com.brinevik.mobile.network.http.AppJSResponseHandler;
import com.brinevik.mobile.network.param.YTBaseRequestParams;
import com.brinevik.mobile.security.codec.Md5Util;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNativeCachePlugin extends YTBasePlugin {

    private final String actionName;

    public GetNativeCachePlugin(Activity context, WebViewJavascriptBridgeClient wvjbClient)
    {
        super(context, wvjbClient);
        actionName = "getNativeCache";
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public String pluginName() {
        return actionName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute(String requestStr, final WVJBResponseCallback callback) {
        try {
            JSONObject json = new JSONObject(requestStr);
            // These locals are final because the anonymous handler below captures them; any
            // missing key becomes an empty string.
            final String version = json.optString("version");
            final String typeStr = json.optString("type");
            // cacheType defaults to "0", so only an explicit "1" selects getSaveData, and any
            // other value reads session data.
            final String cacheType = json.optString("cacheType", "0");
            final String url = json.optString("url");
            final String params = json.optString("params");
            final String success = json.optString("success");
            final String failure = json.optString("failure");
            // Both values are needed, one for the cache key and one for the version check; if
            // either is blank, execute returns without calling success or failure.
            if(StringUtil.isBlank(version) || StringUtil.isBlank(url)){
                return;
            }
            String verSave;
            String valSave;
            // For example, a url whose MD5 is H gives the keys "H-ver" for the version and "H-val"
            // for the body.
            String ver = Md5Util.encode(url) + "-ver";
            if("1".equals(cacheType)) {
                //获取上次的ver
                verSave = CacheSessoinDataManager.getSaveData(ver);
            }else{
                verSave = CacheSessoinDataManager.getSessionData(ver);
            }
            // A hit needs a stored version equal to the requested one and a non-null stored value;
            // a matching version with no value still falls through to the network fetch.
            if(verSave != null && verSave.equals(version)) {
                String val = Md5Util.encode(url) + "-val";
                if("1".equals(cacheType)) {
                    //获取上次的val
                    valSave = CacheSessoinDataManager.getSaveData(val);
                }else{
                    valSave = CacheSessoinDataManager.getSessionData(val);
                }
                if(valSave != null) {
                    // A cached body goes back through onCallback, while a fresh response below
                    // goes through onJsonTypeCallback.
                    callback.onCallback(success, valSave);
                    return;
                }
            }
            // The random tag goes to both the handler and APPRestClient.post, so the same request
            // is identified in both places.
            String curTag = CryptoUtil.genRandomKey();
            AppJSResponseHandler handler = new AppJSResponseHandler(curTag) {
                @Override
                public void onSuccess(String content, String desc) {
                    //保存ver和val
                    SharedPreferenceUtil.setInfoToShared(Md5Util.encode(url) + "-ver", version);
                    SharedPreferenceUtil.setInfoToShared(Md5Util.encode(url) + "-val", content);
                    callback.onJsonTypeCallback(success,content);
                }

                @Override
                public void onFailure(int errorType, String desc) {
                    // Only desc reaches the page; errorType is not forwarded.
                    callback.onCallback(failure,desc);
                }
            };
            // Besides being captured by the overrides above, the function names are copied into
            // the handler's own fields.
            handler.successFunc = success;
            handler.failureFunc = failure;
            APPRestClient.post(url,new YTBaseRequestParams(params),handler,curTag);
        } catch (JSONException e) {
            Logs.e("Exception", e.getMessage(), e);
        }

    }
}
