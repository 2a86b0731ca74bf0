/*
 * Object exposed to page scripts; its methods marked JavascriptInterface can be called from the
 * page. It holds the context and the web view only through weak references, so it does not keep
 * them alive. The two login callbacks log what they receive, and getSourceId answers with a fixed
 * number.
 */
package com.fenmevik.component.commonpage.mvp.webview;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.fenmevik.component.commonservice.goveraffairlogin.UserLoginBean;

import java.lang.ref.WeakReference;

/**
 * webview 交互
 */

public class CommonJsInterface {
    private WeakReference<Context> mActivity;
    private WeakReference<MyX5WebView> mWebView;

    public CommonJsInterface(Context activity, MyX5WebView webView) {
        this.mActivity = new WeakReference<>(activity);
        this.mWebView = new WeakReference<>(webView);
    }

    @JavascriptInterface
    public void goverAffairLoginAccept(UserLoginBean userLoginBean) {
        //登录传递用户信息
        Log.i("王明", "userLoginBean received");
        // The context may already be collected, in which case get returns null.
        Context context = mActivity.get();
        if (context != null) {
            Log.i("王明", "userLoginBean received");
        }
    }
    @JavascriptInterface
    public void goverAffairLoginRefuse() {
        //登录拒绝 refuse():登录取消
        Log.i("王明", "goverAffairLoginRefuse=");
        Context context = mActivity.get();
        if (context != null) {
        }
    }
    @JavascriptInterface
    public int getSourceId() {//返回渠道id
        // Every call returns 12; nothing else is read.
        int soureId = 12;
        Log.i("王明", "sourceId=" + soureId);
        return soureId;
    }
}
