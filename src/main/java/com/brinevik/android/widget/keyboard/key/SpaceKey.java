package com.brinevik.android.widget.keyboard.key;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Types a space.
 */
public class SpaceKey extends OperationKey {

    /**
     * Adds nothing to OperationKey; its constructor only forwards both arguments.
     */
    public SpaceKey(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
