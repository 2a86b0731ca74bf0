package com.brinevik.android.widget.keyboard.key;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Blank filler key.
 */
public class NoneKey extends OperationKey {

    /**
     * Adds nothing to OperationKey; its constructor only forwards both arguments.
     */
    public NoneKey(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
