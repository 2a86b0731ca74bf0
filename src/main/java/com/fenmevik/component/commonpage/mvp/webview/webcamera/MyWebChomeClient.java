/*
 * Chrome client for the X5 web view. It feeds progress into an optional progress bar and copies
 * the page title into an optional text view. Both file chooser callbacks are forwarded to the
 * owner through OpenFileChooserCallBack.
 */
package com.fenmevik.component.commonpage.mvp.webview.webcamera;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/** Shows the load progress and page title, and hands file choosing (input type=file) to the page's owner. */
public class MyWebChomeClient extends WebChromeClient {
    private final OpenFileChooserCallBack mCallBack;
    private final TextView mTitle;
    private final ProgressBar mProgressBar;

    /**
     * title and progressBar may be null. callBack may not, because both chooser methods use it
     * without a check.
     */
    public MyWebChomeClient(OpenFileChooserCallBack callBack, TextView title, ProgressBar progressBar, ImageView imageView) {
        mCallBack = callBack;
        mTitle = title;
        mProgressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
            // The bar hides at 100 and reappears on any lower value: 35 shows it at 35, and 100
            // hides it.
            mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (mTitle != null) mTitle.setText(title);
    }

    /**
     * Older file-input path: a single-Uri callback and the accept type are passed on, and capture
     * is not.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mCallBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The result tells the web view whether the owner took the callback. If it returns true,
        // the owner must answer filePathCallback once, even with null.
        return mCallBack.openFileChooserCallBackAndroid5(webView, filePathCallback, fileChooserParams);
    }

    /**
     * Implemented by the page's owner; WebviewCameraUtil stores and answers either callback type.
     */
    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                FileChooserParams fileChooserParams);
    }
}
