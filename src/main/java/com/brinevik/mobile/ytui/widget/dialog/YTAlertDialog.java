package com.brinevik.mobile.ytui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Alert dialog with the app's message and buttons.
 */
public class YTAlertDialog extends AlertDialog.Builder {

    public YTAlertDialog(Context context) {
        super(context);
    }
}
