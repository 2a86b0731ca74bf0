/*
 * YTSafeKeyboard calls onShowKeyboard after each show and onHideKeyboard on each dismissal, giving
 * how it closed.
 */
package com.brinevik.android.widget.keyboard.listener;

import com.brinevik.android.widget.keyboard.YTSafeKeyboard;
import com.brinevik.android.widget.keyboard.assist.KeyboardHideState;

public interface KeyboardStateListener {

    void onShowKeyboard(YTSafeKeyboard keyboard);

    void onHideKeyboard(YTSafeKeyboard keyboard, KeyboardHideState state);
}
