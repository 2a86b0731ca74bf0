package com.brinevik.android.widget.keyboard.key;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Switches to the digit panel.
 */
public class ChangeNumKey extends OperationKey {

    /**
     * Adds nothing to OperationKey; its constructor passes both arguments straight through.
     */
    public ChangeNumKey(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
