/*
 * Shows a character password keyboard for a web page and returns the entry without passing plain
 * text through the bridge. execute parses the request and closes the keyboard any plugin last
 * opened. It then stores the id, callback name, random value and response callback, and shows a
 * modal keyboard. While the user types, each keystroke sends only a star mask and a fixed passVal
 * of 1. On hide, the whole entry is passed to CryptoUtil.sm2Encrypt, digested with sessionId and
 * masked; the result is sent once, and the stored request fields are cleared.
 */
package com.brinevik.mobile.biz.h5.plugin.keyboard;

import android.app.Activity;

import com.brinevik.android.widget.keyboard.YTSafeKeyboard;
import com.brinevik.android.widget.keyboard.assist.KeyboardHideState;
import com.brinevik.android.widget.keyboard.assist.KeyboardType;
import com.brinevik.android.widget.keyboard.listener.KeyboardInputListener;
import com.brinevik.android.widget.keyboard.listener.KeyboardStateListener;
import com.brinevik.mbank.util.security.CryptoUtil;
import com.brinevik.mobile.component.logging.Logs;
import com.brinevik.mobile.framework.app.application.YTBaseApplication;
import com.brinevik.mobile.framework.utils.StringUtil;
import com.brinevik.mobile.h5core.jsbridge.WVJBResponseCallback;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;
import com.brinevik.mobile.security.codec.Md5Util;

import org.json.JSONException;
import org.json.JSONObject;

public class LPwdKeyboardPlugin extends BaseKeyboardPlugin {

    private static final String TAG = "LPwdKeyboardPlugin";

    private final String actionName = "showLPwdKeyboard";

    String inputId;

    String callbackName;

    String random;

    /**
     * 正常输入监听器
     */
    private KeyboardInputListener inputListener;

    /**
     * 正常输入状态改变监听器
     */
    private KeyboardStateListener stateListener;

    WVJBResponseCallback responseCallback;

    public LPwdKeyboardPlugin(Activity activity, WebViewJavascriptBridgeClient client) {
        super(activity, client);

        stateListener = new KeyboardStateListener() {

            @Override
            public void onHideKeyboard(YTSafeKeyboard keyboard, KeyboardHideState state) {
                // Reached after an earlier hide has cleared the fields, or by a request carrying
                // none of them; the counter still drops, but nothing is sent again.
                if (StringUtil.isEmpty(inputId)
                        && StringUtil.isEmpty(callbackName)
                        && StringUtil.isEmpty(random)) {
                    openCount--;
                    return;
                }
                // Same counter as execute: one open and one hide go 1 to 0, which calls the page's
                // _hideKeyboard with the JSON-quoted id.
                if (--openCount == 0) {
                    String str = "_hideKeyboard(" + JSONObject.quote(inputId) + ")";
                    bridge.evaluateJavascript(str);
                }
                // Here keyboard is the listener parameter, the instance being hidden, not the
                // field.
                String textBuffer = keyboard.getInputText();
                String encryptedText = "";
                String maskedText = "";
                JSONObject passVal = new JSONObject();
                try {
                    if (!StringUtil.isEmpty(textBuffer)) {
                        encryptedText = CryptoUtil.sm2Encrypt(YTBaseApplication.getInstance(), textBuffer);
                        // One star per character, so a 6-character entry gives ******; an empty
                        // entry leaves both encryptedText and maskedText empty.
                        for (int i = 0; i < textBuffer.length(); i++) {
                            maskedText += "*";
                        }
                    }
                    passVal = new JSONObject();
                    passVal.put("passVal", encryptedText);
                    // The digest covers the text followed by the process-wide sessionId, so equal
                    // entries give equal digests only within one process run.
                    passVal.put("passMd5", Md5Util.encode(textBuffer + sessionId));
                    passVal.put("showVal", maskedText);
                } catch (JSONException e) {
                    Logs.e("Exception", e.getMessage(), e);
                }
                // If a put threw, the object sent still holds whatever keys were added before the
                // failure.
                responseCallback.onCallback(callbackName, passVal);
                //回调后清空
                inputId = "";
                // Clearing these makes any later hide without a new execute take the early return
                // above.
                callbackName = "";
                random = "";
            }

            @Override
            public void onShowKeyboard(YTSafeKeyboard keyboard) {
            }
        };

        inputListener = new KeyboardInputListener() {

            @Override
            public void afterKeyInput(YTSafeKeyboard keyboard, String value, int len) {
                String maskedText = "";
                // The mask is built from the len argument, e.g. len 3 gives ***; the typed value
                // argument is not forwarded.
                for (int j = 0; j < len; j++) {
                    maskedText = maskedText + "*";
                }
                JSONObject passVal = new JSONObject();
                try {
                    passVal = new JSONObject();
                    passVal.put("passVal", "1");
                    passVal.put("showVal", maskedText);
                } catch (JSONException e) {
                    Logs.e("Exception", e.getMessage(), e);
                }
                responseCallback.onCallback(callbackName, passVal);
            }
        };
    }

    @Override
    public void execute(String data, WVJBResponseCallback callback) {
        try {
            // A new request is ignored while this plugin's keyboard is still visible.
            if (this.keyboard != null && this.keyboard.isShowing()) {
                return;
            }
            // Closes the keyboard any plugin last showed, through the shared static.
            if (currentKeyboard != null) {
                if (currentKeyboard.isShowing()) {
                    currentKeyboard.hideKeyboard();
                }
                currentKeyboard = null;
            }

            responseCallback = callback;
            // A missing or non-numeric len makes getInt throw; the catch logs it before openCount
            // or the keyboard is touched.
            JSONObject params = new JSONObject(data);
            //编辑键盘数字的上限
            int len = params.getInt("len");
            inputId = params.optString("id");
            callbackName = params.optString("callback");
            // Within this class, random is only read by the emptiness check in onHideKeyboard.
            random = params.optString("random");
            openCount++;
            keyboard = new YTSafeKeyboard(activity, KeyboardType.CHARACTER, true, len, null);
            keyboard.setModalMode(true);
            keyboard.setKeyboardInputListener(inputListener);
            keyboard.setKeyboardStateListener(stateListener);
            keyboard.showKeyboard();
            // Stored after showing so that a later execute of any plugin can close it.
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
