/*
 * Shows a non-random money keyboard for a web page and forwards each keystroke through the JS
 * bridge. execute parses the JSON request and hides the keyboard any plugin opened last. It then
 * stores the id, callback name and response callback, optionally prefills the text and shows the
 * keyboard modally. The input listener sends the current value to the named callback. The state
 * listener counts hides against openCount and calls the page's _hideKeyboard with the quoted id
 * once the count reaches zero.
 */
package com.brinevik.mobile.biz.h5.plugin.keyboard;

import android.app.Activity;

import com.brinevik.android.widget.keyboard.YTSafeKeyboard;
import com.brinevik.android.widget.keyboard.assist.KeyboardHideState;
import com.brinevik.android.widget.keyboard.assist.KeyboardType;
import com.brinevik.android.widget.keyboard.listener.KeyboardInputListener;
import com.brinevik.android.widget.keyboard.listener.KeyboardStateListener;
import com.brinevik.mobile.component.logging.Logs;
import com.brinevik.mobile.framework.utils.StringUtil;
import com.brinevik.mobile.h5core.jsbridge.WVJBResponseCallback;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyKeyboardPlugin extends BaseKeyboardPlugin {

    private static final String TAG = "MoneyKeyboardPlugin";

    private final String actionName = "showMoneyKeyboard";

    String inputId;

    String callbackName;

    /**
     * 正常输入监听器
     */
    private KeyboardInputListener inputListener;

    /**
     * 正常输入状态改变监听器
     */
    private KeyboardStateListener stateListener;

    WVJBResponseCallback responseCallback;

    public MoneyKeyboardPlugin(Activity activity, WebViewJavascriptBridgeClient client) {
        super(activity, client);

        stateListener = new KeyboardStateListener() {

            @Override
            public void onHideKeyboard(YTSafeKeyboard keyboard, KeyboardHideState state) {
                // With one open then one hide the count goes 1 to 0 and the page is told;
                // JSONObject.quote escapes the id, so x"y is sent as "x\"y".
                if (--openCount == 0) {
                    String str = "_hideKeyboard(" + JSONObject.quote(inputId) + ")";
                    bridge.evaluateJavascript(str);
                }
            }

            @Override
            public void onShowKeyboard(YTSafeKeyboard keyboard) {
            }
        };

        inputListener = new KeyboardInputListener() {

            @Override
            public void afterKeyInput(YTSafeKeyboard keyboard, String value, int count) {
                Logs.d(TAG, "afterKeyInput-normalInputListener");
                // Uses whatever callback name and response callback the last execute stored; the
                // value is passed on as the keyboard reports it.
                responseCallback.onCallback(callbackName, value);
            }
        };

    }

    @Override
    public void execute(String data, WVJBResponseCallback callback) {
        try {
            // While this plugin's keyboard is on screen, repeated requests return here and keep
            // the earlier id and callback.
            if (this.keyboard != null && this.keyboard.isShowing()) {
                return;
            }
            // The static field lets a keyboard from another plugin be closed before this one
            // opens.
            if (currentKeyboard != null) {
                if (currentKeyboard.isShowing()) {
                    currentKeyboard.hideKeyboard();
                }
                currentKeyboard = null;
            }
            responseCallback = callback;
            // getInt below throws on a missing or non-numeric len; the catch only logs, so
            // openCount does not change and nothing is shown.
            JSONObject params = new JSONObject(data);
            String text = params.optString("text");
            //编辑键盘数字的上限
            int len = params.getInt("len");
            inputId = params.optString("id");
            callbackName = params.optString("callback");
            openCount++;
            keyboard = new YTSafeKeyboard(activity, KeyboardType.MONEY, false, len, null);
            keyboard.setKeyRandom(false);
            keyboard.setModalMode(true);
            // Prefill happens only for non-empty text, passed together with its full length.
            if (!StringUtil.isEmpty(text)) {
                keyboard.setInputText(text, text.length());
            }
            keyboard.setKeyboardInputListener(inputListener);
            keyboard.setKeyboardStateListener(stateListener);
            keyboard.showKeyboard();
            // Set once the keyboard is shown, so the next request from any plugin can close it.
            currentKeyboard = keyboard;
        } catch (JSONException e) {
            Logs.e("Exception", e.getMessage(), e);
        }
    }

    @Override
    public String pluginName() {
        return actionName;
    }

}
