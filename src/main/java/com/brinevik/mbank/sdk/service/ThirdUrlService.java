/*
 * For as long as this started service is alive, it passes in-process local broadcasts with the
 * action "JumpWebView" to a JumpWebViewReceiver.
 */
package com.brinevik.mbank.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brinevik.mbank.sdk.receiver.JumpWebViewReceiver;

/**
 * 描述：第三方跳转采用那个service
 */
public class ThirdUrlService extends Service {
    private JumpWebViewReceiver receiver;
    LocalBroadcastManager broadcastManager;
    private IntentFilter filter;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it works only by being started.
        return null;
    }

    @Override
    public void onCreate() {
        broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        receiver = new JumpWebViewReceiver();
        filter = new IntentFilter();
        filter.addAction("JumpWebView");
        // Local broadcasts reach only receivers inside this app process.
        broadcastManager.registerReceiver(receiver, filter);//注册本地广播监听器
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);//解绑广播
        }
    }
}
