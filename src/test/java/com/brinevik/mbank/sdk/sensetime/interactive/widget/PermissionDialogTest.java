/*
 * Checks that a PermissionDialog, built through its Builder with an activity context and a
 * listener, forwards its cancel and confirm buttons to onCancel and onConfirm in the order they
 * are clicked. Neither click dismisses the dialog, so closing it is left to the listener.
 */
package com.brinevik.mbank.sdk.sensetime.interactive.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brinevik.mbank.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogTest {
    @Test
    public void buttonsCallTheListenerAndLeaveTheDialogOpen() {
        final StringBuilder calls = new StringBuilder();
        PermissionDialog dialog = new PermissionDialog.Builder()
                .setContext(Robolectric.setupActivity(Activity.class))
                .setOnClickListener(new PermissionDialog.OnClickListener() {
                    @Override
                    public void onCancel(PermissionDialog d) {
                        calls.append("cancel ");
                    }

                    @Override
                    public void onConfirm(PermissionDialog d) {
                        calls.append("ok");
                    }
                }).build();
        // The dialog is shown before clicking so its content view exists and findViewById can find
        // the buttons.
        dialog.show();
        dialog.findViewById(R.id.btn_cancel).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        // The recorded text also shows the order: cancel first, then confirm.
        assertEquals("cancel ok", calls.toString());
        assertTrue(dialog.isShowing());
    }
}
