package com.brinevik.android.widget.keyboard.assist;

/**
 * Layout variants of the digit panels.
 */
public enum KeyboardViewType {
    NUMBER, NUMBER_ABC, MONEY, IDCARD, TEL
}
