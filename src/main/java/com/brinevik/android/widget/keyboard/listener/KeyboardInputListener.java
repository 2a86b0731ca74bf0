package com.brinevik.android.widget.keyboard.listener;

import com.brinevik.android.widget.keyboard.YTSafeKeyboard;

public interface KeyboardInputListener {

    /**
     * After every key: value is the whole input (ciphered for a password keyboard), count its length.
     */
    void afterKeyInput(YTSafeKeyboard keyboard, String value, int count);
}
