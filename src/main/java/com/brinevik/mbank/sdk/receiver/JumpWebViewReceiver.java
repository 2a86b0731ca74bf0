package com.brinevik.mbank.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinevik.mobile.biz.h5.container.WebViewActivity;

/**
 * Opens the URL of a JumpWebView broadcast in the H5 container. It gets the application context,
 * so the page starts in a new task.
 */
public class JumpWebViewReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent page = new Intent(context, WebViewActivity.class);
        page.putExtra(WebViewActivity.URL_KEY, intent.getStringExtra(WebViewActivity.URL_KEY));
        page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(page);
    }
}
