package com.brinevik.android.widget.keyboard.key;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Toggles upper case; selected while on.
 */
public class CapsLockKey extends OperationKey {

    public CapsLockKey(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
