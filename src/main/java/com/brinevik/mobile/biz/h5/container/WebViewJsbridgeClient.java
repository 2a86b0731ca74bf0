/*
 * A WebViewClient for the H5 container that adds top-bar behaviour and error handling on top of
 * the base bridge client. When a page outside the resource base URL finishes with a usable title,
 * it sets that title and installs back and close listeners driven by the top bar's handler name.
 * Load errors are turned into a message shown in a dialog, after which the view steps back. SSL
 * errors go ahead or are cancelled depending on a global flag.
 */
package com.brinevik.mobile.biz.h5.container;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brinevik.mobile.biz.h5.R;
import com.brinevik.mobile.biz.h5.util.H5BaseApp;
import com.brinevik.mobile.h5core.h5cache.intereceptor.H5CacheInterceptor;
import com.brinevik.mobile.h5core.h5container.YTWebViewJsbridgeClient;
import com.brinevik.mobile.h5core.h5container.callback.WebViewLoadingCallback;
import com.brinevik.mobile.network.ServiceUrlManager;
import com.brinevik.mobile.ytui.widget.dialog.YTAlertDialog;

/**
 * H5 容器使用的 WebViewClient，负责页面标题、顶部返回按钮和加载错误提示。
 */
public class WebViewJsbridgeClient extends YTWebViewJsbridgeClient {

    public static final String CLASS_NAME = WebViewJsbridgeClient.class.getSimpleName();
    private Activity activity;
    private YTWebTopBarManage topBarManage;

    public interface itemOnClick {
        void onItemClick(WebView webView, String url);
    }

    private itemOnClick itemClickCallback;

    public WebViewJsbridgeClient(WebView webView, H5CacheInterceptor cacheInterceptor, WebViewLoadingCallback loadingCallback, Activity activity, YTWebTopBarManage topBarManage) {
        super(webView, cacheInterceptor, loadingCallback);
        this.activity = activity;
        this.topBarManage = topBarManage;
    }

    public void updateTitle(String title) {
        // Skips empty titles and titles containing "blank" or 网页, so placeholder titles never
        // replace the top-bar text.
        if (!TextUtils.isEmpty(title) && !title.contains("blank") && !title.contains("网页")) {
            if (topBarManage != null) {
                topBarManage.setTitleText(title);
            }
        }
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
        super.onPageFinished(view, url);
        String title = view.getTitle();
        // Pages under the resource base URL are left alone, so their title and buttons come from
        // the bridge.
        if (!url.contains(ServiceUrlManager.getResourceBaseUrl())) {
            // A title that is part of the URL or starts with "http" is treated as a bare address
            // and not shown.
            if (!TextUtils.isEmpty(title) && !url.contains(title) && !title.startsWith("http")) {
                updateTitle(title);
                if (topBarManage != null) {
                    String extraParam = topBarManage.getExtraParam();
                    topBarManage.showLeftAction(true, extraParam, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String handlerName = topBarManage.getHandlerName();
                            // 按处理方法名决定返回上一页或关闭页面
                            if ("webViewGoBack".equals(handlerName) || "webViewGoBack_ShowClose".equals(handlerName)) {
                                if (view.canGoBack()) {
                                    view.goBack();
                                } else {
                                    activity.finish();
                                }
                            }
                            if ("webViewClose".equals(handlerName))
                                activity.finish();
                            if ("".equals(handlerName))
                                activity.finish();
                        }
                    });
                    // The cancel action always closes the activity, whatever the handler name.
                    topBarManage.setLeftCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.finish();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, final int errorCode, String description, String failingUrl) {
        // The error code picks a fixed message. For example, ERROR_TIMEOUT gives 网络连接超时, and any
        // code not listed gives 未知错误.
        String errorText = null;
        switch (errorCode) {
            case WebViewClient.ERROR_AUTHENTICATION:
                errorText = "用户认证失败";
                break;
            case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                errorText = "用户代理验证失败";
                break;
            case WebViewClient.ERROR_CONNECT:
                errorText = "连接服务器失败";
                break;
            case WebViewClient.ERROR_HOST_LOOKUP:
                errorText = "服务器绑定或代理失败";
                break;
            case WebViewClient.ERROR_TIMEOUT:
                errorText = "网络连接超时";
                break;
            case WebViewClient.ERROR_BAD_URL:
                errorText = "URL 格式错误";
                break;
            default:
                errorText = "未知错误";
                break;
        }
        // Uses the base client's webView. The dialog needs an Activity context, so with another
        // context nothing is shown.
        Context context = webView.getContext();
        if (context instanceof Activity) {
            YTAlertDialog builder = new YTAlertDialog(webView.getContext());
            builder.setMessage(errorText);
            builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            builder.show();
        }
        // Steps back after the error so that the failed page does not stay on screen, when there
        // is history to go back to.
        if (view.canGoBack())
            view.goBack();
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // A set flag proceeds despite a certificate error; otherwise the load is cancelled.
        if (H5BaseApp.allowSslError) {
            handler.proceed();
        } else {
            handler.cancel();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
