package com.brinevik.mobile.h5core.h5container;

import android.content.Intent;

/**
 * Receives the activity results of the H5 container.
 */
public interface OnH5PluginResult {

    void onResult(int requestCode, int resultCode, Intent data);
}
