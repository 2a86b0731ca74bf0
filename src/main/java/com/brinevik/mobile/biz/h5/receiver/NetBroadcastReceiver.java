/*
 * Receives connectivity broadcasts, reads the active network and passes the connected state to a
 * single registered listener. Without a listener it does nothing.
 */
package com.brinevik.mobile.biz.h5.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells its listener, under both of the listener's names, whether the network is connected after
 * each connectivity change.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Both methods default to doing nothing, so an implementation overrides whichever name it
     * uses.
     */
    public interface NetConnectedListener {
        default void onNetConnectedChanged(boolean isConnected) {
        }

        default void onNetConnected(boolean connect) {
        }
    }

    private NetConnectedListener listener;

    public void setNetConnectedListener(NetConnectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a listener the connectivity service is not even queried.
        if (listener == null) return;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network counts as disconnected.
        boolean connected = info != null && info.isConnected();
        // onNetConnectedChanged is called before onNetConnected on every broadcast.
        listener.onNetConnectedChanged(connected);
        listener.onNetConnected(connected);
    }
}
