/*
 * Adds nothing to OperationKey; only its type sets it apart.
 */
package com.brinevik.android.widget.keyboard.key;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Switches to the letter panel.
 */
public class ChangeABCKey extends OperationKey {

    public ChangeABCKey(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
