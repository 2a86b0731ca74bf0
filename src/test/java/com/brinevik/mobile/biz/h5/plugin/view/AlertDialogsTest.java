package com.brinevik.mobile.biz.h5.plugin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.brinevik.mobile.biz.h5.R;
import com.brinevik.mobile.h5core.jsbridge.WVJBResponseCallback;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The H5 alert dialogs as their builders make them, with the calls a page's plugin makes. */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogsTest {

    private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> keys = new ArrayList<>();
    private final DialogInterface.OnKeyListener keyListener = (d, code, event) -> keys.add("key " + code);

    /** Shows the dialog, presses back, then its confirm button; true when that closed it. */
    private boolean backThenConfirm(Dialog d) {
        d.show();
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.findViewById(R.id.positiveBtn).performClick();
        return !d.isShowing();
    }

    @Test
    public void alertConfirmClosesAndKeysReachListener() {
        // No button color, text or listener: the default confirm button closes the dialog.
        assertTrue(backThenConfirm(new MyAlertDialog.Builder(a).setMessage("已提交").create()));
        assertTrue(backThenConfirm(new MyAlertDialog.Builder(a).setMessage("已提交").setPositiveKeyListener("知道了", keyListener).create()));
        assertEquals(Collections.singletonList("key " + KeyEvent.KEYCODE_BACK), keys);
    }

    @Test
    public void jumpAlertMessageLinksAndKeys() throws Exception {
        List<String> sent = new ArrayList<>();
        WVJBResponseCallback callback = new WVJBResponseCallback(null) {
            @Override
            public void onCallback(String func) {
                sent.add(func);
            }
        };
        // No links (the page sent no ClickTextArray): the message is shown as it is.
        MyJumpAlertDialog plain = new MyJumpAlertDialog.Builder(a, callback).setMessage("请核对信息").setLinks(null)
                .setPositiveKeyListener("知道了", keyListener).create();
        assertEquals("请核对信息", ((TextView) plain.findViewById(R.id.messge)).getText().toString());
        assertTrue(backThenConfirm(plain));
        assertEquals(Collections.singletonList("key " + KeyEvent.KEYCODE_BACK), keys);

        // The first link has no color, the second no target.
        MyJumpAlertDialog jump = new MyJumpAlertDialog.Builder(a, callback).setMessage("请阅读协议和须知")
                .setLinks(new JSONArray("[{StartLoc:3,EndLoc:5},{StartLoc:6,EndLoc:8,Color:'#2F80ED'}]"))
                .setLinkTarget("agreement^").create();
        TextView message = jump.findViewById(R.id.messge);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(message);
        links[1].onClick(message);
        assertEquals(Collections.singletonList("agreement"), sent);
    }
}
