package com.fenmevik.component.commonpage.mvp.webview;

import android.app.Activity;

/** The page bridge registered as AndroidJsInterface: the common page methods of CommonJsInterface. */
public class JsInterface extends CommonJsInterface {
    public JsInterface(Activity activity, MyX5WebView webView, String source) {
        super(activity, webView);
    }
}
