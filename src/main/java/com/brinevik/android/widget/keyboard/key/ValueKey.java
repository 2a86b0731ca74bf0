package com.brinevik.android.widget.keyboard.key;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Key whose label is the text it types.
 */
public class ValueKey extends Button {

    public ValueKey(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
