/*
 * Base state for the web keyboard plugins: each plugin's own keyboard and open counter, plus
 * static state that every subclass shares.
 */
package com.brinevik.mobile.biz.h5.plugin.keyboard;

import android.app.Activity;

import com.brinevik.android.widget.keyboard.YTSafeKeyboard;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;
import com.brinevik.mobile.h5core.jsbridge.plugin.YTBasePlugin;

import java.util.UUID;

public abstract class BaseKeyboardPlugin extends YTBasePlugin {

    protected YTSafeKeyboard keyboard;

    protected int openCount = 0;

    /**
     * Created once when the class loads, so every plugin in the process uses the same value.
     */
    protected static final String sessionId = UUID.randomUUID().toString();

    /**
     * Static, so opening one plugin's keyboard can close a keyboard left open by another.
     */
    protected static YTSafeKeyboard currentKeyboard;

    public BaseKeyboardPlugin(Activity activity, WebViewJavascriptBridgeClient bridge) {
        super(activity, bridge);
    }

}
