package com.brinevik.android.widget.keyboard.assist;

/**
 * How a keyboard was closed: OK by the program or an OK action, CANCEL by Back, a tap outside or a
 * CANCEL action.
 */
public enum KeyboardHideState {
    OK, CANCEL
}
