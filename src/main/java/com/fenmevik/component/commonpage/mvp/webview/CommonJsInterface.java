package com.fenmevik.component.commonpage.mvp.webview;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.fenmevik.component.commonsdk.user.UserInfoContainer;
import com.fenmevik.component.commonsdk.user.entity.PersonalInfo;
import com.google.gson.Gson;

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
    public void goverAffairLoginAccept(String userLoginBean) {
        //登录传递用户信息 (a bridge takes only strings: the page passes the user as JSON)
        Log.i("王明", "userLoginBean received");
        Context context = mActivity.get();
        if (context != null) {
            Log.i("王明", "userLoginBean received");
            UserInfoContainer.setPeople(new Gson().fromJson(userLoginBean, PersonalInfo.class));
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
        int soureId = 12;
        Log.i("王明", "sourceId=" + soureId);
        return soureId;
    }
}
