package com.brinevik.android.widget.keyboard.key;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Key that performs an action instead of typing its label.
 */
public class OperationKey extends Button {

    public OperationKey(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
