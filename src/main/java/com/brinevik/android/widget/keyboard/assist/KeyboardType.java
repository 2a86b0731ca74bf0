package com.brinevik.android.widget.keyboard.assist;

/**
 * Keyboard kinds a caller asks YTSafeKeyboard for.
 */
public enum KeyboardType {
    NUMBER, MONEY, IDCARD, CHARACTER
}
