package com.brinevik.android.widget.keyboard.key;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Switches to the symbol panel.
 */
public class ChangeSymKey extends OperationKey {

    /**
     * Adds nothing to OperationKey; only its type sets it apart.
     */
    public ChangeSymKey(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
