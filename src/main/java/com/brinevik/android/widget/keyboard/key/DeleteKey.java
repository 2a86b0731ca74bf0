package com.brinevik.android.widget.keyboard.key;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Deletes the last value; a long press clears all.
 */
public class DeleteKey extends OperationKey {

    public DeleteKey(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
