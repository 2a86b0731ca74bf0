/*
 * One shared registry where plugins put themselves to receive the container's activity results.
 * Every registered listener sees every result and must check the request code itself.
 */
package com.brinevik.mobile.h5core.h5container;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the container's activity results to the plugins waiting for them.
 */
public class H5PluginResultManager {

    private static final H5PluginResultManager instance = new H5PluginResultManager();
    private final List<OnH5PluginResult> listeners = new ArrayList<>();

    public static H5PluginResultManager getInstance() {
        return instance;
    }

    public void put(OnH5PluginResult listener) {
        listeners.add(listener);
    }

    public void remove(OnH5PluginResult listener) {
        listeners.remove(listener);
    }

    public void dispatchResult(int requestCode, int resultCode, Intent data) {
        // Iterating over a copy lets a listener remove itself inside onResult without a
        // ConcurrentModificationException.
        for (OnH5PluginResult listener : new ArrayList<>(listeners)) {
            listener.onResult(requestCode, resultCode, data);
        }
    }
}
