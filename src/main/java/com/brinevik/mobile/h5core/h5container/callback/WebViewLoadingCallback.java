package com.brinevik.mobile.h5core.h5container.callback;

/**
 * Shows and hides the host's loading panel.
 */
public interface WebViewLoadingCallback {

    void showWaitPanel();

    void hideWaitPanel();
}
