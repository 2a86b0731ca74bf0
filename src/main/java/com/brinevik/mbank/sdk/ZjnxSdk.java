/*
 * Singleton entry point that opens the H5 pages and sets up device fingerprinting and the H5
 * cache. setInnerBaseUrl registers a base URL both as the resource base and under the static
 * serviceKey, and initH5Cache, openWebView and openNetworkWebView resolve against those, so it
 * must run first. openWebView and openNetworkWebView first post a server-date request, store the
 * returned timestamp in ZjnxApp.timestamp and only then start the web view activity; on failure
 * they show a toast and open nothing. The query part of the URL is saved to shared preferences
 * under "parameter".
 */
package com.brinevik.mbank.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.com.dorrario.dfp.android.FRMS;
import cn.com.dorrario.dfp.android.obj.customer.DFPCallback;
import cn.com.dorrario.dfp.android.obj.customer.TokenCallback;

import com.brinevik.mbank.app.R;
import com.brinevik.mbank.sdk.ipv6test.APPIpv6ResponseHandler;
import com.brinevik.mbank.sdk.ipv6test.APPRestIpv6Client;
import com.brinevik.mobile.biz.h5.container.WebViewActivity;
import com.brinevik.mobile.biz.h5.container.WebViewNetworkActivity;
import com.brinevik.mobile.biz.h5.vo.SysDateVo;
import com.brinevik.mobile.component.logging.Logs;
import com.brinevik.mobile.component.spstore.SharedPreferenceUtil;
import com.brinevik.mobile.h5core.h5cache.H5CacheConfig;
import com.brinevik.mobile.h5core.h5cache.H5CacheService;
import com.brinevik.mobile.network.ServiceUrlManager;
import com.brinevik.mobile.network.param.YTBaseRequestParams;
import com.brinevik.mobile.ytui.widget.shapeloading.YTLoadingDialog;

public class ZjnxSdk {
    private String tag = "ZjnxSdk";

    private static ZjnxSdk instance;
    private String queryParams ="";



    /**
     * Not synchronized, so the instance is created by whichever caller arrives first.
     */
    public static ZjnxSdk getInstance() {
        if (instance == null) {
            instance = new ZjnxSdk();
        }
        return instance;
    }

    /**
     * Stays null until setInnerBaseUrl assigns it, and every URL resolved through
     * getOtherServiceAbsUrl depends on it.
     */
    public static String serviceKey;
    private static String frmsCustomerId;
    private static String frmsCustomerKey;

    /**
     * The keys are only read when setFrms runs, so this must be called before it.
     */
    public void setFrmsKeys(String customerId, String customerKey) {
        frmsCustomerId = customerId;
        frmsCustomerKey = customerKey;
    }

    /**
     * Registers the same base URL both as the resource base and under the "INNER_URL" key, so
     * resource and service paths resolve against one host.
     */
    public void setInnerBaseUrl(String baseUrl) {

        serviceKey = "INNER_URL";
        ServiceUrlManager.setResourceBaseUrl(baseUrl);
        ServiceUrlManager.setOtherServiceBaseUrl(serviceKey, baseUrl);
    }

    // 初始化设备指纹
    public void setFrms(final Context context) {
        // Two requests are started, each given 5000. Failures show a toast on the supplied
        // context, and successes do nothing.
        FRMS.getInstance().init(context);
        FRMS.getInstance().setCustomerId(frmsCustomerId);
        FRMS.getInstance().setCustomerKey(frmsCustomerKey);
        FRMS.getInstance().setOrgId("ORG_ID_PLACEHOLDER");
        FRMS.getInstance().requestFingerprint(5000, new DFPCallback() {

            @Override
            public void onFailure(String error) {
                Toast.makeText(context, "获取邦盛设备指纹失败：" + error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
            }

        });

        FRMS.getInstance().requestToken(5000, new TokenCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(context, "获取腾讯设备指纹失败：" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private YTLoadingDialog createLoadingDialog(Context context) {
        return new YTLoadingDialog(context);
    }

    /**
     * Uses the resource base URL for both checking and downloading, so setInnerBaseUrl has to run
     * before this.
     */
    public void initH5Cache(Context context) {
        H5CacheConfig.Builder builder = new H5CacheConfig.Builder(context);
        builder.preCache(true);
        builder.checkBaseUrl(ServiceUrlManager.getResourceBaseUrl());
        builder.downloadBaseUrl(ServiceUrlManager.getResourceBaseUrl());
        builder.writeDebugLogs(true);
        H5CacheService.getInstance().init(builder.build());
        H5CacheService.getInstance().start("");
    }


    /**
     * Shows a loading dialog while the server date is fetched. On success the dialog is cancelled,
     * with any exception ignored, and the timestamp and query parameters are stored before
     * WebViewActivity starts.
     */
    public void openWebView(final Context context, final String url) {

        final YTLoadingDialog dialog = createLoadingDialog(context);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        YTBaseRequestParams requestParams = new YTBaseRequestParams(0);
        APPRestIpv6Client.postWithParams(ServiceUrlManager.getOtherServiceAbsUrl(serviceKey, "common/sysdate.do"), requestParams, new APPIpv6ResponseHandler<SysDateVo>(SysDateVo.class, null) {
            @Override
            public void onSuccess(SysDateVo entity) {
                try {
                    if (dialog.isShowing()) {
                        dialog.cancel();
                    }
                } catch (Exception e) {
                }
                Logs.i("ZjnxSdk", "url:" + url);
                ZjnxApp.timestamp = entity.getTIMESTAMP();
                ZjnxSdk.this.setQueryParams(url);
                Intent intent = new Intent(context, WebViewActivity.class);
                // Any URL starting with "http", including "https", is passed through unchanged. A
                // relative path such as "page/index.html" is resolved under serviceKey.
                if (url.startsWith("http")) {
                    intent.putExtra("URL", url);
                } else {
                    intent.putExtra("URL", ServiceUrlManager.getOtherServiceAbsUrl(serviceKey, url));
                }
                context.startActivity(intent);
            }

            @Override
            public void onFailure(String responseCode, String responseDesc) {
                // The dialog is cancelled here too, so a failure never leaves it on screen.
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                Toast.makeText(context, "服务器时间获取失败：" + responseDesc, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinish() {
            }
        }, null);
    }

    /**
     * Skips the server-date request, so ZjnxApp.timestamp and the stored query parameters stay as
     * they were. The path is resolved against the general service base, not against serviceKey.
     */
    public void openServiceWebView(final Context context, final String url) {

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("URL", ServiceUrlManager.getServiceAbsUrl(url));
        context.startActivity(intent);

    }

    /**
     * Unlike openWebView, no loading dialog is shown, and the URL is always resolved against the
     * resource base, even if it is absolute. The query part is written to shared preferences but
     * not to the queryParams field.
     */
    public void openNetworkWebView(final Activity activity, final String url, final int height, final int showHeader, final String title,
                                   final String loginFlag, final String callBack, final int titleIconMode, final double percentage) {
        YTBaseRequestParams requestParams = new YTBaseRequestParams(0);
        APPRestIpv6Client.postWithParams(ServiceUrlManager.getOtherServiceAbsUrl(serviceKey, "common/sysdate.do"), requestParams, new APPIpv6ResponseHandler<SysDateVo>(SysDateVo.class, null) {
            @Override
            public void onSuccess(SysDateVo entity) {
                ZjnxApp.timestamp = entity.getTIMESTAMP();
                Intent intent = new Intent(activity, WebViewNetworkActivity.class);
                String resourceUrl = ServiceUrlManager.getResourceAbsUrl(url);
                intent.putExtra("URL", ServiceUrlManager.getResourceAbsUrl(url));
                intent.putExtra("height", height);
                intent.putExtra("showHeader", showHeader);
                intent.putExtra("title", title);
                intent.putExtra("flag", loginFlag);
                intent.putExtra("callBack", callBack);
                intent.putExtra("showOrNot", titleIconMode);
                intent.putExtra("percentage", percentage);
                // For "a/b.html?x=1&y=2" the last '?' is at index 8, so "x=1&y=2" is stored.
                // Without any '?', lastIndexOf gives -1, and -1 + 1 = 0 keeps the whole string.
                String parmas = resourceUrl.substring(resourceUrl.lastIndexOf("?") + 1);
                SharedPreferenceUtil.setInfoToShared("parameter", parmas);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.zjrcu_pop_enter_anim, R.anim.zjrcu_bottom_silent);

            }

            @Override
            public void onFailure(String responseCode, String responseDesc) {
                Toast.makeText(activity, "服务器时间获取失败: " + responseDesc, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinish() {
            }
        }, null);
    }


    public String getQueryParams() {
        return queryParams;
    }

    public void setQueryParams(String url) {

        // Splits at the last '?' by the same rule as openNetworkWebView, and updates both the
        // field and the shared preference.
        String parmas = url.substring(url.lastIndexOf("?") + 1);
        queryParams = parmas;

        SharedPreferenceUtil.setInfoToShared("parameter", parmas);
    }
}
