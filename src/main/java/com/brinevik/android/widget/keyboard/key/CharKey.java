package com.brinevik.android.widget.keyboard.key;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The extra character key of the digit panels ("." or "X").
 */
public class CharKey extends ValueKey {

    public CharKey(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
